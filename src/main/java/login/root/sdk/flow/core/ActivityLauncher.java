/*
 * Adapts an Activity to LoginHost, passing activity starts, result requests and permission
 * requests straight to it.
 */
package login.root.sdk.flow.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class ActivityLauncher implements LoginHost {

    public Activity activity;

    public ActivityLauncher(Context context) {
        // The cast throws ClassCastException when the context is not an Activity;
        // SessionBridge.Factory builds this host for every type except 11.
        this.activity = (Activity) context;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    public void startActivity(Intent intent) {
        this.activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        this.activity.startActivityForResult(intent, requestCode);
    }

    @TargetApi(23)
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        this.activity.requestPermissions(permissions, requestCode);
    }
}
