/*
 * Decides whether sampling-gated or rollout-gated work may go ahead by passing a context and a
 * number to SamplingGate.shouldSample or RolloutBucket.isInBucket. Most methods pass a fixed 1.
 * isSampledByRate instead reads the number from SdkFacade's string store, and isAllowed skips the
 * gate once SdkFacade reports it is initialized. No state is kept between calls.
 */
package app.core.info.init;

import android.content.Context;
import android.text.TextUtils;

import app.encoding.lookup.SdkFacade;
import app.device.util.SamplingGate;
import app.device.util.RolloutBucket;
import app.util.codec.ByteStringDecoder;

/**
 * Sampling and rollout checks.
 */
public class Checks {

    public static boolean isSamplingEnabled(Context context) {
        boolean rateAllowed = SamplingGate.shouldSample(context, 1);
        return rateAllowed;
    }

    /**
     * Returns true once the SDK is initialized, otherwise applies the sampling check.
     */
    public static boolean isAllowed() {
        // After initialization the result is always true and SamplingGate is not called.
        if (SdkFacade.isInitialized()) {
            return true;
        }

        // Before initialization, the context comes from SdkFacade rather than from a parameter.
        return SamplingGate.shouldSample(SdkFacade.getContext(), 1);
    }

    public static boolean isSampledByRate() {
        // The stored value is read with an empty-string default, so a missing key leaves the rate
        // at 100.
        String rateStr = SdkFacade.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

        // 100 is kept when the string is empty or does not parse; for example "abc" throws
        // NumberFormatException, which is caught.
        int rate = 100;
        if (!TextUtils.isEmpty(rateStr)) {
            try {
                rate = Integer.parseInt(rateStr);
            } catch (Exception ignored) {
            }
        }

        boolean rateAllowed = SamplingGate.shouldSample(SdkFacade.getContext(), rate);
        return rateAllowed;
    }

    public static boolean isRolloutEnabled(Context context) {
        // isRolloutEnabled, isRolloutActive and isRolloutAllowed make the same call with 1, as
        // isSamplingEnabled and isSamplingAllowed do with SamplingGate.
        boolean isEnabled = RolloutBucket.isInBucket(context, 1);
        return isEnabled;
    }

    public static boolean isSamplingAllowed(Context context) {
        boolean rateAllowed = SamplingGate.shouldSample(context, 1);
        return rateAllowed;
    }

    public static boolean isRolloutActive(Context context) {
        boolean isEnabled = RolloutBucket.isInBucket(context, 1);
        return isEnabled;
    }

    public static boolean isRolloutAllowed(Context context) {
        boolean isEnabled = RolloutBucket.isInBucket(context, 1);
        return isEnabled;
    }

}
