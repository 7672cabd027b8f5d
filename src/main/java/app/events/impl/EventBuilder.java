/*
 * Creates named events with AUTO flush behavior and sends them through Event.send with a value of
 * 0 and decoded category and action strings. build turns a builder into a TimedEvent that copies
 * the name, flush behavior and flags. create(String, boolean, boolean) is the single place that
 * checks the name. setUserId hands its work to ExecutorHolder.executor, so AnalyticsManager
 * receives the id asynchronously.
 */
package app.events.impl;

import android.os.Bundle;
import android.text.TextUtils;

import org.alex.analytics.Alex;

import app.util.codec.ByteStringDecoder;

import analytics.core.AnalyticsManager;
import app.analytics2.ExecutorHolder;

public class EventBuilder extends EventBase {

    public EventBuilder(String eventName, int flushBehaviorVal, boolean sendInfoBundle,
                        boolean sampled) {
        super(eventName, flushBehaviorVal, sendInfoBundle, sampled);
    }

    /**
     * Factory used by create() and create(String); rejects an empty event name.
     */
    public static EventBuilder create(String event, boolean sendInfoBundle,
                                      boolean sampled) {
        // TextUtils.isEmpty is true for both null and "", so either one throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(event)) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Stores the ordinal of AUTO; TimedEvent.setExplicitFlush compares against this same
        // ordinal.
        return new EventBuilder(event, Alex.FlushBehavior.AUTO.ordinal(), sendInfoBundle, sampled);
    }

    /**
     * Creates a builder with a fixed event name.
     */
    public static EventBuilder create() {
        // Uses deferred false and sampled true, the same defaults as create(String).
        return create(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, true);
    }

    public static EventBuilder create(String event) {
        return create(event, false, true);
    }

    /**
     * Dispatches event via RequestDispatcher.
     */
    public EventBuilder send(int eventType) {
        // Sends a null bundle, so nothing is cloned in Event.send.
        send(eventType, null, 0, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        return this;
    }

    /**
     * Dispatches event via RequestDispatcher.
     */
    public EventBuilder send(int eventType, Bundle bundle) {
        send(eventType, bundle, 0, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        return this;
    }

    /**
     * Creates a timed event.
     */
    public TimedEvent build() {
        // Copies the builder's current fields, so later changes to the builder do not reach the
        // TimedEvent.
        return new TimedEvent(name, flushBehavior, deferred, sampled);
    }

    /**
     * Sets the current user id.
     */
    public void setUserId(final String userId) {
        // Skips null, empty and two decoded values, making no call for them.
        if (userId != null
                && !"".equals(userId)
                && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(userId)
                && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(userId)) {

            // The caller returns before AnalyticsManager sees the id, and the order relative to
            // other queued tasks depends on the executor.
            ExecutorHolder.executor.execute(new Runnable() {
                @Override
                public void run() {
                    AnalyticsManager.getInstance().setUserId(userId);
                }
            });
        }
    }

}
