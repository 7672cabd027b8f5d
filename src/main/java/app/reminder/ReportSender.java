package app.reminder;

import android.os.Bundle;

import org.alex.analytics.Alex;

import app.analytics2.AlexManager;
import app.cache4.EventLogger;
import app.payload.ReportPayload;
import app.util.codec.ByteStringDecoder;

/** Sends a scheduled loading report as an event of the SDK's event stream. */
public class ReportSender {

    public void send(Bundle data, EventLogger logger) {
        ReportPayload payload = data.getParcelable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (payload == null) {
            return;
        }
        AlexManager.getInstance().record("loading_report", logger.getType(), payload.toBundle(),
                Alex.FlushBehavior.AUTO.ordinal());
    }
}
