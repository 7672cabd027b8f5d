package base.lib.core.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.result.SplashInitAct;

/** The launcher: opens the splash and closes. */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashInitAct.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
