package app.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.brilaria.template.tools.R;

/** The protractor's help: shown on the first run and from the title bar; its button closes it. */
public class PopupDialog extends Dialog implements View.OnClickListener {

    public PopupDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protractor_help);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }
}
