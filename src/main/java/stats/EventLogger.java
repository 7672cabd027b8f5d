package stats;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import app.encoding.lookup.SdkFacade;

/** Device facts the cloud config falls back on. */
public final class EventLogger {

    public static final class Reporter {
        public static final Reporter INSTANCE = new Reporter();

        /** The device's Android id. */
        @SuppressLint("HardwareIds")
        public String getDeviceId() {
            return Settings.Secure.getString(SdkFacade.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        /** The device's model name. */
        public String getDeviceName() {
            return Build.MODEL;
        }
    }
}
