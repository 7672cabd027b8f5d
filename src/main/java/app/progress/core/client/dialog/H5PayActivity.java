package app.progress.core.client.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.session.AuthRequest;
import app.auth.sdk.ActivityResultHandler;
import app.auth.sdk.RequestParams;

/**
 * The page of the H5 pay window: shows the pay URL of its intent in an {@link EventLogger} window and, when
 * it closes, gives back the window's answer (RESULT_OK, extra "result").
 */
public class H5PayActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_SIGN = "sign";
    public static final String EXTRA_RESULT = "result";

    private EventLogger window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        RequestParams.reset();
        AuthRequest request = new AuthRequest(intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_SIGN));
        window = new EventLogger(this, request, "");
        setContentView(window);
        window.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (window == null || !window.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, RequestParams.getMessage()));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (window != null) {
            window.onDestroy();
        }
        super.onDestroy();
    }
}
