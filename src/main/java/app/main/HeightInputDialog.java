/*
 * A dialog that asks for a height as a whole number, prefilled with the saved value or 150. On
 * confirm, a valid entry is saved under personal_height through AppUtils.put, then onConfirm makes
 * the measuring screen reload it. Any other button only closes the dialog. The class is abstract
 * but has no abstract methods, so callers instantiate an anonymous subclass.
 */
package app.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;

import java.util.Objects;

import app.result.DistanceMeasureActivity;
import org.brilaria.template.tools.R;

public abstract class HeightInputDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public EditText heightEdit;

    /**
     * Any Activity is accepted, but with the default onConfirm a confirmed entry needs a
     * DistanceMeasureActivity, or the cast there throws ClassCastException.
     */
    public HeightInputDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Empty or non-integer input shows a toast and returns before dismiss, so the dialog
            // stays open for correction.
            if (heightEdit.getText().toString().isEmpty()) {
                ShadowToast.show(Toast.makeText(activity, "请输入身高信息", Toast.LENGTH_SHORT));
                return;
            }
            boolean isInteger = false;
            try {
                // parseInt accepts a leading sign, so "-5" passes, while "170.5" or an
                // out-of-range value such as "99999999999" is rejected.
                Integer.parseInt(heightEdit.getText().toString());
                isInteger = true;
            } catch (NumberFormatException e) {
                // 不是整数
            }
            if (!isInteger) {
                ShadowToast.show(Toast.makeText(activity, "请输入一个整数", Toast.LENGTH_SHORT));
                return;
            }
            AppUtils.put(activity,"personal_height",Integer.parseInt(heightEdit.getText().toString()));
            onConfirm();
        }
        this.dismiss();
    }

    /** Runs after a valid height was saved: the measuring screen reads it again. */
    public void onConfirm() {
        ((DistanceMeasureActivity) activity).refreshHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_height);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        heightEdit = (EditText) findViewById(R.id.et_height);
        // The Integer default makes get return an Integer, which the cast unboxes; 150 is used
        // when nothing is stored.
        int height = (int) AppUtils.get(activity,"personal_height",150);
        heightEdit.setText(height+"");
        // Only the two buttons can close the dialog, because back presses and outside touches are
        // ignored.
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
