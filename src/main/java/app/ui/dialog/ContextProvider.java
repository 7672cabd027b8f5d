/*
 * A modal notice dialog that shows a fixed layout and closes on either of its two buttons. Back
 * and outside touches are turned off, so the user closes it with a button.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.weldeza.stepcount.home.R;

import java.util.Objects;

public class ContextProvider extends Dialog implements View.OnClickListener {

    public ContextProvider(Activity activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and act the same way, so the clicked view is not
        // checked.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_notice);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The new width takes effect only once setAttributes below writes these params back to the
        // window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(R.drawable.bg_dialog);
        Objects.requireNonNull(getWindow()).setAttributes(lp);
    }
}
