/*
 * Shows toasts, with extra handling on API 25, where show posts a ToastRunnable to the main
 * thread. The runnable reuses one static Toast, passes it through hookHandler and shows it.
 * hookHandler finds two private fields by decoded names once, caches them, then replaces the inner
 * object's Handler with a SafeHandler that discards dispatch exceptions. Other API levels show a
 * new Toast directly.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;

import app.util.codec.ByteStringDecoder;

import java.lang.reflect.Field;

public class ToastCompat {
    public static final String INNER_FIELD_NAME;
    public static final String HANDLER_FIELD_NAME;
    /**
     * Set only after both fields are found and made accessible, so a failed lookup is tried again
     * on the next hook.
     */
    public static boolean initialized = false;
    public static Field innerField = null;
    public static Field handlerField = null;
    /**
     * Shared by every ToastRunnable; a later message replaces the text and duration of this same
     * Toast.
     */
    public static Toast toast;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        INNER_FIELD_NAME = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        HANDLER_FIELD_NAME = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static int dp2px(Context context, float dp) {
        return convertDp(context, dp);
    }

    public static class ToastRunnable implements Runnable {
        public Context context;
        public CharSequence message;
        public int duration;
        public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        public int xOffset = 0; // toast x轴的偏移量
        public int yOffset = 0; // toast y轴的偏移量


        public ToastRunnable(Context context, CharSequence message, int duration, int gravity, int xOffset, int yOffset) {
            this.context = context;
            this.message = message;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public ToastRunnable(Context context, CharSequence message, int duration) {
            // Defaults to bottom-centred with a 64 dp offset; at density 2.0 that is 64 × 2.0 +
            // 0.5, truncated to 128 px.
            this(context, message, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp2px(context, 64));
        }

        @SuppressLint("ShowToast")
        @Override
        public void run() {
            try {
                if (getToast() == null) {
                    setToast(Toast.makeText(context, message, duration));
                } else {
                    getToast().setText(message);
                    getToast().setDuration(duration);
                }

                // Runs on every show, so a reused Toast gets a new SafeHandler wrapped around the
                // previous one.
                hook(getToast());
                getToast().setGravity(gravity, xOffset, yOffset);
                ShadowToast.show(getToast());

            } catch (Exception e) {
            }
        }
    }


    public static int convertDp(final Context context, final float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.625 and 10 dp give
        // 26.75, stored as 26; density 2.75 gives 28.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static class SafeHandler extends Handler {
        public Handler target;

        public SafeHandler(Handler handler) {
            target = handler;
        }

        /**
         * 增强：吞掉分发时的异常
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Any Exception from normal dispatch, including one from handleMessage below, is
                // discarded instead of reaching the caller.
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        /**
         * 原有的 Handler 处理
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                // Forwards to the wrapped original Handler; with a null target, messages are
                // dropped.
                if (target != null) {
                    target.handleMessage(msg);
                }
            } catch (Exception e) {

            }
        }
    }

    public static void show(Context context, CharSequence message, int duration) {
        // Only API 25 goes through ToastRunnable and so through the hook; every other level, API
        // 24 included, shows a fresh Toast directly.
        if (Build.VERSION.SDK_INT == 25) {
            ToastRunnable toastRunnable = new ToastRunnable(context, message, duration);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(toastRunnable);
                }
            } else {
                // Non-Activity contexts post to their main Looper, so show can be called from any
                // thread.
                new Handler(context.getMainLooper()).post(toastRunnable);
            }
        } else {
            // 直接提醒
            ShadowToast.show(Toast.makeText(context, message, duration));
        }
    }


    public static void hook(Toast toast) {
        hookHandler(toast);
    }


    /**
     * Android 7.0 / 7.1 方案：用 SafeHandler 包装 Toast 内部对象的 Handler
     */
    public static void hookHandler(final Toast toast) {
        if (!isHookSupported()) {
            return;
        }
        try {
            if (!initialized) {
                // The first name is looked up on Toast, the second on the declared type of that
                // first field.
                innerField = Toast.class.getDeclaredField(INNER_FIELD_NAME);
                innerField.setAccessible(true);
                handlerField = innerField.getType().getDeclaredField(HANDLER_FIELD_NAME);
                handlerField.setAccessible(true);
                initialized = true;
            }
            Object inner = innerField.get(toast);
            Handler originHandler = (Handler) handlerField.get(inner);
            // The original Handler becomes the wrapper's target, so handling is unchanged except
            // that exceptions are swallowed.
            handlerField.set(inner, new SafeHandler(originHandler));
        } catch (Exception e) {
        }
    }

    public static boolean isHookSupported() {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean shouldHook = sdkInt == 25 || sdkInt == 24;
        return shouldHook;
    }

    public static Toast getToast() {
        return toast;
    }

    public static Toast setToast(Toast toast) {
        ToastCompat.toast = toast;
        return toast;
    }


}
