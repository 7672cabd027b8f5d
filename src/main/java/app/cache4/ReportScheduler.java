package app.cache4;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.alex.analytics.AlexThreshold;

import app.analytics2.AlexManager;
import app.reminder.DefaultIntervalPolicy;
import app.reminder.ReportSender;
import app.reminder.ReportSource;
import app.payload.ReportPayload;
import app.util.codec.ByteStringDecoder;

public class ReportScheduler extends EventLogger
{
    public Handler handler;

    public ReportScheduler()
    {
        HandlerThread threadM = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        threadM.start();
        initHandler(threadM.getLooper());
    }

    @Override
    public String getName()
    {
        return null;
    }

    public static ReportScheduler create() {
        return new ReportScheduler();
    }

    // Replaces any pending report with a new one sent after a 5 second delay
    public final void schedule(int type)
    {
        if (!AlexThreshold.ENABLE_ALEX.isEnable()) {
            return;
        }
        handler.removeMessages(7);
        ReportPayload loadingInfo = ReportPayload.from(createSource());
        Bundle bundle = new Bundle();
        bundle.putParcelable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), loadingInfo);
        bundle.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type);
        Message message = handler.obtainMessage();
        message.what = 7;
        message.setData(bundle);
        handler.sendMessageDelayed(message, 5000L);
    }

    @Override
    public String getSource()
    {
        return null;
    }

    public final ReportSource createSource() {
        return new DefaultIntervalPolicy();
    }

    public final void initHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                if (!AlexManager.getInstance().isEnabled()) {
                    return;
                }
                switch (message.what) {
                    case 7:
                        new ReportSender().send(message.getData(), ReportScheduler.this);
                        break;
                }
            }
        };
    }


    @Override
    public int getType()
    {
        return 3;
    }
}
