package app.main.module.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows a given view, sized and placed as its maker says. The mask tells which of
 * width, height, gravity and dim amount take their defaults (bits 4, 8, 16, 32: width and height
 * wrap the content, centred, dimmed by half).
 */
public class ContextProvider extends Dialog {
    private final View contentView;
    private final int width;
    private final int height;
    private final int gravity;
    private final float dimAmount;

    public ContextProvider(Context context, View contentView, int width, int height, int gravity,
                           float dimAmount, int mask, Object marker) {
        super(context);
        this.contentView = contentView;
        this.width = (mask & 4) != 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        this.height = (mask & 8) != 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        this.gravity = (mask & 16) != 0 ? android.view.Gravity.CENTER : gravity;
        this.dimAmount = (mask & 32) != 0 ? 0.5f : dimAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
            lp.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
            lp.gravity = gravity;
            lp.dimAmount = dimAmount;
            window.setAttributes(lp);
        }
    }
}
