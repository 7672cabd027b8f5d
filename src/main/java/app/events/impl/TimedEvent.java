package app.events.impl;

import android.os.Bundle;

import org.alex.analytics.Alex;

import app.util.codec.ByteStringDecoder;

import app.core.info.init.TimestampCache;

public final class TimedEvent extends EventBase {

    public int category = 0;
    public long elapsed = -1;

    public TimedEvent(String event, int flushBehaviorVal, boolean sendInfoBundle,
                      boolean sampled) {
        super(event, flushBehaviorVal, sendInfoBundle, sampled);
    }

    /**
     * Marks the current time for the given id.
     */
    public TimedEvent mark(String id) {
        TimestampCache.mark(id);
        return this;
    }

    /**
     * Sets the elapsed time since the mark for the given id.
     */
    public TimedEvent setElapsedFrom(String id) {
        elapsed = TimestampCache.elapsedSince(id);
        return this;
    }

    /**
     * Switches an automatic flush behavior to explicit-only.
     */
    public TimedEvent setExplicitFlush() {
        if (flushBehavior == Alex.FlushBehavior.AUTO.ordinal()) {
            flushBehavior = Alex.FlushBehavior.EXPLICIT_ONLY.ordinal();
        }

        return this;
    }

    /**
     * Dispatches the timed event.
     */
    public TimedEvent send(int eventType, Bundle bundle) {
        send(eventType, withElapsed(bundle), category, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        return this;
    }

    /**
     * Adds the elapsed time to the bundle if it is non-negative, creating a
     * bundle when none is given.
     */
    public Bundle withElapsed(Bundle data) {
        if (data == null) {
            data = new Bundle();
        }

        if (elapsed >= 0) {
            data.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), elapsed);
        }

        return data;
    }

}
