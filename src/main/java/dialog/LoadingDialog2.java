/*
 * Builds a title-less dialog around a caller-supplied view. It is sized and dimmed from the values
 * passed in at each show, and can be dismissed by touching outside it. show refuses to open unless
 * its context is a live Activity, and dismiss ignores any failure.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class LoadingDialog2 extends Dialog {

    /**
     * Kept so show can check that the owning Activity is still alive.
     */
    public final Context context;
    public final View view;
    public final float dimAmount;
    /**
     * Not final, so width and height changed before a show take effect, because show reads them
     * each time.
     */
    public int width;
    public int height;


    public LoadingDialog2(
            Context context,
            View view,
            int width,
            int height,
            int themeResId,
            float dimAmount
    ) {
        super(context, themeResId);
        this.context = context;
        this.view = view;
        this.width = width;
        this.height = height;
        this.dimAmount = dimAmount;
        // Runs in the constructor because requestWindowFeature must be called before
        // setContentView.
        initView();
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public LoadingDialog2(
            Context context,
            View view,
            int width,
            int height,
            int themeResId,
            float dimAmount,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. For example, mask 0x0C makes the dialog wrap
        // its view in both directions, and adding 0x20 sets the dim to 0.7. Bits 1 and 2 are not
        // checked, so context and view are always passed through.
        this(context, view, (mask & 4) != 0 ? -2 : width, (mask & 8) != 0 ? -2 : height,
                (mask & 0x10) != 0 ? 0 : themeResId, (mask & 0x20) != 0 ? 0.7F : dimAmount);
    }

    @Override
    public void dismiss() {
        // Hiding only while showing, with any exception swallowed, lets callers call dismiss
        // repeatedly or after the window is gone.
        try {
            if (isShowing()) super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Showing a dialog over a finishing or destroyed Activity, or without an Activity, would
        // fail to attach a window, so the call does nothing instead.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // An already visible dialog is closed first so the layout attributes below are applied on
        // a fresh show.
        if (isShowing()) {
            dismiss();
        }
        Window window = getWindow();
        if (window == null) return;
        // A transparent background leaves only the supplied view visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
        super.show();
    }

    public final void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }
}
