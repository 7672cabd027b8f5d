package app.notify.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/** A view shown over other windows at the top of the screen until it is hidden or dismissed. */
public class FloatingPopup {
    public interface DismissListener {
        void onDismissed();
    }

    public final Context context;
    public final WindowManager windowManager;
    public View view;
    public boolean showing;
    public DismissListener dismissListener;

    public FloatingPopup(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public WindowManager.LayoutParams layoutParams() {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP;
        return lp;
    }

    public void show() {
        if (showing || view == null) {
            return;
        }
        try {
            windowManager.addView(view, layoutParams());
            showing = true;
        } catch (RuntimeException e) {
            // no permission to draw over other apps: the notification alone is shown
            showing = false;
        }
    }

    /** Takes the view off the screen and tells the dismiss listener. */
    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (showing) {
            try {
                windowManager.removeView(view);
            } catch (RuntimeException ignored) {
            }
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        }
    }
}
