/*
 * Keeps the parent of a view group from taking over a touch gesture that starts on it. On down and
 * move the listener asks the parent not to intercept, and on up or cancel it lets the parent
 * intercept again.
 */
package app.sign.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class ParentTouchInterceptListener implements View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof ViewGroup)) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ViewGroup) v).getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true stops the view's own onTouchEvent from being called, so the down
                // event is passed to it here to start its gesture.
                v.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                ((ViewGroup) v).getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ((ViewGroup) v).getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
        return false;
    }
}
