/*
 * Its one method always throws a NullPointerException and never returns.
 */
package app.ui.widget.touch;

import android.view.MotionEvent;

public final class TouchDispatcher {
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        throw null;
    }
}
