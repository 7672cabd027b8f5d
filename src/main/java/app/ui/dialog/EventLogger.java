/*
 * Gives a view press feedback through its alpha. scheduleUpdate posts a check 30 ms later that
 * sets 0.3 while the view is pressed, and 1.0 once it is not. setActive cancels that pending check
 * and sets alpha to 1.0 or 0.4. A weak reference lets the view be collected.
 */
package app.ui.dialog;

import android.view.View;

import java.lang.ref.WeakReference;

public class EventLogger {
    public WeakReference<View> viewRef;
    public boolean enabled = true;

    public EventLogger(View view) {
        viewRef = new WeakReference<>(view);
    }

    public void setActive(boolean active) {
        if (!enabled) return;

        View view = viewRef.get();

        if (view != null) {
            view.removeCallbacks(alphaUpdater);
            view.setAlpha(active ? 1.0f : 0.4f);
        }
    }

    public void scheduleUpdate(boolean pressed) {

        if (!enabled) return;


        View myView = viewRef.get();

        if (myView == null || !myView.isEnabled()) return;

        myView.postDelayed(alphaUpdater, 30);
    }

    // Dims the view while it is pressed.
    public Runnable alphaUpdater = new Runnable() {
        @Override
        public void run() {
            View view = viewRef.get();
            if (view != null) {
                view.setAlpha((view.isPressed()) ? 0.3f : 1.0f);
            }
        }
    };
}
