package app.toast;

import android.content.Context;

public final class ToastUtils {
    static {
        new ToastUtils();
    }

    public static final void show(Context context, String message, int duration) {
        ToastCompat.show(context, message, duration);
    }

    // Uses a duration of 0 when bit 4 of the mask is set
    public static void show(Context context, String message, int duration, int mask, Object o) {
        if ((mask & 4) != 0) {
            duration = 0;
        }
        show(context, message, duration);
    }
}
