package app.time;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import java.util.concurrent.Executors;

import org.interlaken.common.net.SntpClient;

import app.util.codec.ByteStringDecoder;

public class NtpTime {

    public interface Listener2 {
        void onSuccess(long time);
        void onFailure();
    }

    public volatile long baseTime;
    public volatile long baseElapsed;

    public SntpClient client;

    public NtpTime() {
        client = new SntpClient();
        Executors.newSingleThreadExecutor();
    }

    public static class Holder {
        public static final NtpTime INSTANCE = new NtpTime();
        public static NtpTime get() {
            return INSTANCE;
        }
    }

    public static NtpTime getInstance() {
        return Holder.get();
    }

    @WorkerThread
    public static long currentTimeMillis() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        } else {
            return getInstance().getTime();
        }
    }

    public final long getTime() {
        if (baseTime != 0) {
            long ret = baseTime + (SystemClock.elapsedRealtime() - baseElapsed);

            // re-sync once an hour has passed since the last sync
            if ((ret - baseTime) >= (1000 * 60 * 60)) {
                sync(null);
            }

            return ret;
        } else {
            sync(null);
            return baseTime;
        }
    }

    public final void sync(Listener2 listener) {
        if (client.requestTime(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), 10000)) {
            baseTime = client.getNtpTime();
            baseElapsed = SystemClock.elapsedRealtime();

            if (listener != null) {
                listener.onSuccess(baseTime);
            }
        } else if (listener != null) {
            listener.onFailure();
        }
    }

}
