/*
 * LoginHost over any Context. Its launch and permission methods are empty, so only getContext has
 * an effect, and the factory uses it for type 11.
 */
package login.root.sdk.flow.core;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class ContextLauncher implements LoginHost {
    public Context context;

    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
    }

    public void startActivity(Intent intent) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
    }

    public ContextLauncher(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }
}
