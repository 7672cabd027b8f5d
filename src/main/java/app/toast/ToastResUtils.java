/*
 * Resolves a string resource through the application context and passes the text to
 * ToastUtils.show; a null context shows nothing.
 */
package app.toast;

import android.content.Context;

/**
 * Utils used to show toast.
 */
public final class ToastResUtils {
    public static final void show(final Context context, final int resId, final int length) {
        if (context == null) {
            return;
        }
        ToastUtils.show(context.getApplicationContext(), context.getApplicationContext().getString(resId), length);
    }
}
