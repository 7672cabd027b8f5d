/*
 * Holds an event's name and delivery flags and forwards each send to RequestDispatcher.dispatch
 * with a timestamp.
 */
package app.events;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.encoding.lookup.SdkFacade;
import app.core.info.init.RequestDispatcher;

@SuppressLint("LongLogTag")
public class Event {

    public String name;
    public int flushBehavior;
    public boolean deferred;
    public boolean sampled;

    public Event(String name, int flushBehavior, boolean deferred, boolean sampled) {
        this.name = name;
        this.flushBehavior = flushBehavior;
        this.deferred = deferred;
        this.sampled = sampled;
    }

    /**
     * Dispatches event via RequestDispatcher.
     */
    public final void send(int eventType, Bundle bundle, int val, String category, String action) {
        // Returns silently, without dispatching, when SdkFacade has no context.
        if (SdkFacade.getContext() == null) {
            return;
        }

        // Bundle.clone makes a shallow copy, so later puts or removes on the caller's bundle do
        // not change what is dispatched; null stays null.
        final Bundle bb = bundle != null ? (Bundle) bundle.clone() : null;

        // The timestamp is taken at send time, not when the event was created.
        long now = System.currentTimeMillis();
        RequestDispatcher.dispatch(name, eventType, val, category, action, bb, now, deferred, sampled, flushBehavior);
    }

}
