package app.main;

import android.view.View;

import java.lang.ref.WeakReference;

/** Dims a pressed view; the reset task sets the alpha back from the view's pressed state. */
public class PressAlphaHelper {
    public boolean active = true;
    public final WeakReference<View> viewRef;
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            View view = viewRef.get();
            if (view != null) {
                view.setAlpha(view.isPressed() ? 0.6f : 1.0f);
            }
        }
    };

    public PressAlphaHelper(View view) {
        viewRef = new WeakReference<>(view);
    }
}
