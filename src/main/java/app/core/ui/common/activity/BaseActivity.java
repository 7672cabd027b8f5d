/*
 * Activity base class that sets the secure window flag before normal creation, but only when the
 * located SessionConfig is enabled and screen protection is also on.
 */
package app.core.ui.common.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.base.config.SessionConfig;
import app.module.core.ServiceLocator;
import security.encoding.lookup.ContextProvider;

public class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 8192 is WindowManager.LayoutParams.FLAG_SECURE, which blocks screenshots
        if (ServiceLocator.INSTANCE.get(SessionConfig.class).isEnabled() && ContextProvider.isScreenProtected()) {
            getWindow().addFlags(8192);
        }
        // The flag is added before the superclass creates the activity.
        super.onCreate(savedInstanceState);
    }
}
