/*
 * Abstract base that passes its constructor arguments unchanged to Event, where sendInfoBundle
 * becomes the deferred field.
 */
package app.events.impl;

import android.annotation.SuppressLint;

import app.events.Event;

@SuppressLint("LongLogTag")
public abstract class EventBase extends Event {

    public EventBase(String eventName, int flushBehaviorVal, boolean sendInfoBundle,
                     boolean sampled) {
        super(eventName, flushBehaviorVal, sendInfoBundle, sampled);
    }

}
