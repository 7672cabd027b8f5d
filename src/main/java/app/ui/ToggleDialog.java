/*
 * Builds a fixed-width, non-cancelable dialog with a title, message, icon and an on/off toggle,
 * and reports the final toggle state when it closes. The constructor inflates the layout, fills
 * each optional view, and wires one shared click handler to both the toggle image and the row
 * around it. The close text dismisses the dialog, and the dismiss listener passes isChecked to
 * onDismiss.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.weldeza.stepcount.home.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.toast.ToastCompat;
import dialog.LoadingDialog2;

@SuppressLint("InflateParams")
public final class ToggleDialog extends LoadingDialog2 {
    /**
     * Current toggle state; flipped by every tap and read once, when the dialog is dismissed.
     */
    public boolean isChecked;
    public ImageView toggleView;

    public ToggleDialog(Context context, @StringRes int titleRes, @StringRes int messageRes,
            @DrawableRes int iconRes, boolean initialChecked, Function1<? super Boolean, Unit> onDismiss) {
        // Width is 290dp converted to pixels; the remaining arguments go to the parent dialog as
        // given.
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_toggle, null),
                ToastCompat.dp2px(context, 290f), 0, 0, 0f, 56, null);
        isChecked = initialChecked;

        // With back presses and outside taps not closing the dialog, the close view's dismiss is
        // the route this class offers for ending it and reporting the state.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(titleRes);
        }
        TextView messageView = findViewById(R.id.tv_message);
        if (messageView != null) {
            messageView.setText(messageRes);
        }
        ImageView iconView = findViewById(R.id.iv_icon);
        if (iconView != null) {
            iconView.setImageResource(iconRes);
        }

        // The state flips on every tap, while the image is redrawn only through toggleView, which
        // is assigned further down once the toggle view has been looked up.
        View.OnClickListener toggleClick = v -> {
            isChecked = !isChecked;
            if (toggleView != null) {
                toggleView.setImageResource(isChecked ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off);
            }
        };
        ImageView toggle = findViewById(R.id.iv_toggle);
        if (toggle != null) {
            toggle.setImageResource(isChecked ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off);
            toggle.setOnClickListener(toggleClick);
        }
        toggleView = toggle;

        // Taps anywhere on the surrounding row flip the state too, not just taps on the image.
        findViewById(R.id.layout_toggle).setOnClickListener(toggleClick);

        TextView closeView = findViewById(R.id.tv_close);
        if (closeView != null) {
            closeView.setOnClickListener(v -> dismiss());
        }

        setOnDismissListener(dialog -> onDismiss.invoke(isChecked));
    }
}
