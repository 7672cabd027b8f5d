/*
 * Shows a rounded panel with a spinning icon and a text label over an activity, as a progress
 * indicator. show and dismiss both post their work to the activity's UI thread. show creates the
 * SpinnerDialog on first use and reuses it afterwards, and each time it makes the dialog visible
 * it arms a ten-second timeout on the main-thread handler that calls dismiss. dismiss removes that
 * pending timeout before closing. The icon is decoded from the Base64 text in the static iconPath
 * field when the dialog view is built.
 */
package app.progress.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import app.crypto.Base64Codec;
import app.image.base64.drawable.Logger2;
import app.util.codec.ByteStringDecoder;

public class ProgressDialogHelper {
    // Any message posted here (the show timeout) dismisses the dialog.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void dispatchMessage(Message msg) {
            ProgressDialogHelper.this.dismiss();
        }
    };
    /**
     * When this is null, show and dismiss do nothing.
     */
    public Activity activity;
    public String message;
    /**
     * Created by the first show on the UI thread and kept, so its view, built once in onCreate,
     * does not pick up later changes to message or iconPath.
     */
    public ProgressDialogHelper.SpinnerDialog dialog;
    /**
     * Static, so every helper shares the same icon.
     */
    public static String iconPath;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public ProgressDialogHelper(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void show() {
        Activity activity = ProgressDialogHelper.this.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // cancelable is read only here, so changing it after the first show has no
                    // effect on the existing dialog.
                    if (dialog == null) {
                        dialog = new ProgressDialogHelper.SpinnerDialog(activity);
                        dialog.setCancelable(cancelable);
                    }

                    try {
                        // The timeout is armed only when the dialog goes from hidden to shown, so
                        // repeated calls do not extend it; show at 0 s and again at 5 s still
                        // dismisses at 10 s.
                        if (!dialog.isShowing()) {
                            dialog.show();
                            handler.sendEmptyMessageDelayed(1, 10000L);
                        }
                    } catch (Exception e) {
                        Logger2.logThrowable(e);
                    }
                }
            });
        }
    }

    public void dismiss() {
        Activity activity = ProgressDialogHelper.this.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            // The pending timeout is removed first, so an old message cannot close
                            // the dialog early after it is shown again.
                            handler.removeMessages(1);
                            dialog.dismiss();
                        } catch (Exception e) {
                            Logger2.logThrowable(e);
                        }

                    }
                }
            });
        }
    }
    /**
     * With the default of false, setCancelable keeps the back key from cancelling the dialog.
     */
    public boolean cancelable = false;

    /**
     * Dialog whose whole content is built in code by createView.
     */
    public class SpinnerDialog extends AlertDialog {

        public SpinnerDialog(Context context) {
            super(context);
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(this.createView(this.getContext()));
            Window window = this.getWindow();
            if (window != null) {
                // A zero colour is fully transparent, so only the rounded panel is visible instead
                // of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }

        }

        /**
         * The result is scaled by screen density and truncated toward zero: at density 2.0, 17
         * becomes 34, and at 0.75, 5 becomes 3. A null context falls back to the system resources.
         */
        public final int dp(Context context, float value) {
            Resources res;
            if (context == null) {
                res = Resources.getSystem();
            } else {
                res = context.getResources();
            }

            return (int) (res.getDisplayMetrics().density * value);
        }

        public final Drawable decodeBitmap(Context context, String base64, int density) {
            InputStream input = null;
            BitmapDrawable drawable = null;

            try {
                input = new ByteArrayInputStream(Base64Codec.decode(base64));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A non-positive density defaults to 240. The bitmap is scaled by target dpi over
                // source dpi, so 480 on a 320 dpi screen yields two-thirds size.
                options.inDensity = density <= 0 ? 240 : density;
                options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            } catch (Throwable e) {
                Logger2.logThrowable(e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Any failure is logged and leaves this null, and the ImageView then shows no image.
            return drawable;
        }

        public final View createView(Context context) {

            // A horizontal strip 50 dp tall holding the icon and then the label, on a dark rounded
            // background.
            LinearLayout layoutContainer = new LinearLayout(context);
            FrameLayout.LayoutParams containerLp1 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 50));
            containerLp1.gravity = Gravity.CENTER;
            layoutContainer.setOrientation(LinearLayout.HORIZONTAL);
            layoutContainer.setLayoutParams(containerLp1);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xE51F2337);
            drawable.setCornerRadius(dp(context, 5F));
            layoutContainer.setBackgroundDrawable(drawable);

            ImageView iconView = new ImageView(context);
            LinearLayout.LayoutParams iconViewLp = new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20));
            iconViewLp.gravity = Gravity.CENTER_VERTICAL;
            // These margins use the outer activity's metrics rather than the passed context, or
            // system metrics when activity is null.
            iconViewLp.setMargins(dp(activity, 17), dp(activity, 10), dp(activity, 8),
                    dp(activity, 10));
            iconView.setLayoutParams(iconViewLp);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setImageDrawable(decodeBitmap(context, iconPath, 480));
            // Spin the icon endlessly around its centre.
            RotateAnimation lRotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            lRotate.setRepeatCount(Animation.INFINITE);
            // With linear interpolation and 900 ms per turn, the icon turns at a steady rate of
            // roughly 400 degrees per second.
            lRotate.setDuration((long) 900);
            lRotate.setInterpolator(new LinearInterpolator());
            iconView.startAnimation(lRotate);
            TextView tv = new TextView(context);
            // A null or empty message falls back to the decoded default text.
            tv.setText(TextUtils.isEmpty(message) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : message);
            tv.setTextSize(16);
            tv.setTextColor(0xFFFFFFFF);
            LinearLayout.LayoutParams tvLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvLP.gravity = Gravity.CENTER_VERTICAL;
            tvLP.setMargins(0, 0, dp(context, 17), 0);
            tv.setLayoutParams(tvLP);


            layoutContainer.addView(iconView);
            layoutContainer.addView(tv);


            // The centred FrameLayout wrapper lets the panel keep its wrap-content size in the
            // middle of the dialog window.
            FrameLayout frame = new FrameLayout(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            frame.setLayoutParams(lp);
            frame.addView(layoutContainer);
            return frame;
        }
    }


}
