package app.result;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.stack.camera.ResultImageStore;
import app.toast.ToastHelper;

/** The QR code result: the text the camera's code scan found, with a button that copies it. */
public final class CopyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy);
        String text = ResultImageStore.INSTANCE.getSecondaryText();
        ((TextView) findViewById(R.id.tv_content)).setText(text);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            ToastHelper.show(this, getString(R.string.camera_copied));
        });
    }
}
