/*
 * A fixed-layout dialog whose OK and close buttons both just dismiss it. It cannot be cancelled by
 * a back press or an outside touch, and its window is widened to the screen width, centred and
 * given the dialog background.
 */
package app.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Objects;

import org.brilaria.template.tools.R;

public class SimpleDialog extends Dialog implements View.OnClickListener {

    public SimpleDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The width change takes effect only when setAttributes writes the params back at the end.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(R.drawable.dialog_bg);
        Objects.requireNonNull(getWindow()).setAttributes(params);
    }
}
