/*
 * A dialog that edits one integer preference. It opens filled with the stored value, or 150 if
 * none is stored. Confirm saves the typed number and then calls the subclass's onValueSaved hook.
 * Cancel only closes it, and back or an outside touch cannot dismiss it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;
import com.weldeza.stepcount.home.R;

import java.util.Objects;

import app.util.codec.ByteStringDecoder;

public abstract class CrashReporter extends Dialog implements View.OnClickListener {

    public Activity activity;
    public EditText editText;

    public CrashReporter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // An empty field shows a toast and returns before dismiss, so the dialog stays open
            // for another try.
            if (editText.getText().toString().isEmpty()) {
                ShadowToast.show(Toast.makeText(activity, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT));
                return;
            } else {
                // The text must be a decimal int for parseInt. The value is stored before
                // onValueSaved runs, so the hook can read it back.
                CachePrefix.put(activity, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.parseInt(editText.getText().toString()));
                onValueSaved();
            }
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_value_input);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        editText = findViewById(R.id.et_value);
        // The Integer default makes get read an int, so with nothing stored the field shows 150.
        int length = ((Integer) CachePrefix.get(activity, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 150));
        editText.setText(length + "");

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(R.drawable.bg_dialog);
        Objects.requireNonNull(getWindow()).setAttributes(lp);
    }

    public abstract void onValueSaved();
}
