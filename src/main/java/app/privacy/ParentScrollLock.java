package app.privacy;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the parent of a {@link ViewGroup} from intercepting the touch stream
 * while it is pressed or dragged, and releases it on up or cancel.
 */
public final class ParentScrollLock implements View.OnTouchListener {

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ViewGroup)) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ViewGroup) view).getParent().requestDisallowInterceptTouchEvent(true);
                view.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                ((ViewGroup) view).getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((ViewGroup) view).getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                return false;
        }
    }
}
