package app.analytics;

import android.os.Bundle;

import app.encoding.lookup.SdkFacade;
import app.device.util.SamplingGate;

public class EventReporter {

    public static void report(int eventId, Bundle bundle, int percentage){
        // Check if this event should be sampled for analytics
        if (!SamplingGate.shouldSample(SdkFacade.getContext(), percentage)) {
            return;
        }

        SdkFacade.logEvent(
                "neptune",
                eventId,
                bundle
        );
    }

    /**
     * Report an analytics event
     * @param eventId the event id
     * @param bundle the event bundle
     * @param enableSampling whether to enable sampling for this event
     */
    public static void report(int eventId, Bundle bundle, boolean enableSampling) {
        if (enableSampling) {
            // Default sampling rate is 10% if not set
            int samplingPercentage = Integer.parseInt(SdkFacade.getString(
                    "",
                    String.valueOf(10)
            ));
            if (!SamplingGate.shouldSample(SdkFacade.getContext(), samplingPercentage)) {
                return;
            }
        }
        SdkFacade.logEvent(
                "neptune",
                eventId,
                bundle
        );
    }
}
