/*
 * Sends analytics events. Each public track variant fills a Bundle with fixed string fields, a key
 * derived from the type, and caller data, then hands it to track(Bundle). That method reads a
 * sampling rate from the SDK config and asks SamplingGate whether to report. Admitted events go
 * out through a lazily created EventBuilder kept in a shared static field.
 */
package app.net.util;

import android.os.Bundle;

import java.util.regex.Pattern;

import org.alex.analytics.Alex;

import app.device.util.SamplingGate;

import app.util.codec.ByteStringDecoder;

import app.encoding.lookup.SdkFacade;

import app.events.impl.EventBuilder;

import app.sdk.account.core.data.MessageRecord;

import kotlin.jvm.internal.Intrinsics;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();
    public static EventBuilder analytics;

    /**
     * Maps a type code to a key: 3, 8, 9 and 14 each have their own value, while 11 and every
     * other code share the fallback, so type 5 yields the same key as 11.
     */
    public final String keyFor(int type) {
        if (type != 3) {
            if (type != 11) {
                if (type != 14) {
                    if (type == 8) {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    if (type == 9) {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } else {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Builds the EventBuilder on first use and caches it in the static field; synchronized so that
     * concurrent first calls on this instance create it only once. track(Bundle) still checks the
     * result for null.
     */
    public final synchronized EventBuilder getAnalytics() {
        if (analytics == null) {
            analytics = Alex.शरे्त(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return analytics;
    }

    public final void track(int type, int code, String text) {
        // Throws NullPointerException on null text before any bundle is built.
        Intrinsics.checkNotNull(text, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle bundle = new Bundle();
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String keyFor = INSTANCE.keyFor(type);
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), keyFor);
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The numeric code is stored as its decimal string, so 404 becomes "404".
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(code));
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), text);
        track(bundle);
    }

    public final void track(int type, MessageRecord record) {
        Intrinsics.checkNotNull(record, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle bundle = new Bundle();
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String keyFor = INSTANCE.keyFor(type);
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), keyFor);
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The record's name is stored as it is and may be null, which Bundle accepts.
        String name = record.name;
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), name);
        track(bundle);
    }

    public final void track(Bundle bundle) {
        Intrinsics.checkNotNull(bundle, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String configKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // sampling rate from the SDK config, 1 unless a valid number is configured
        int rate = 1;
        String configValue = SdkFacade.lookup(configKey, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Throws if the config lookup returns null.
        Intrinsics.checkNotNullExpressionValue(configValue, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only a value that matches the pattern is parsed; any other setting leaves the rate at 1.
        if (matchesPattern(configValue)) {
            Intrinsics.checkNotNullExpressionValue(configValue, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            rate = Integer.parseInt(configValue);
        }
        // The event is sent only when the gate admits it for this rate; otherwise it is dropped
        // without notice.
        if (SamplingGate.shouldSample(SdkFacade.getContext(), rate)) {
            EventBuilder tracker = getAnalytics();
            if (tracker != null) {
                // Every bundle is sent under the same numeric id.
                tracker.send(84058229, bundle);
            }
        }
    }

    public final boolean matchesPattern(String text) {
        // The pattern is compiled on each call, and matches() requires the whole text to fit it,
        // not just a part of it.
        return Pattern.compile(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).matcher(text).matches();
    }

    /**
     * Sends a shorter event with only the type key and fixed fields, without any code or text.
     */
    public final void trackCode(int type) {
        Bundle bundle = new Bundle();
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String keyFor = INSTANCE.keyFor(type);
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), keyFor);
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        track(bundle);
    }
}
