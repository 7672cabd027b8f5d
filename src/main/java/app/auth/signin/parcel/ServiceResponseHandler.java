/*
 * Abstract callback that turns a service result code and optional extras into an ActionTask and
 * hands it to the subclass. For code 0, the work ends if the subclass reports isReady; otherwise
 * the launcher is notified and a task with status 8 is reported. For any other code, the launcher
 * is notified and the task carries that code plus any "pendingIntent" from the extras.
 */
package app.auth.signin.parcel;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.BinderThread;
import androidx.annotation.Nullable;

import app.auth.api.signin.common.ActionTask;

public abstract class ServiceResponseHandler extends BaseCallback {
    public final ActivityLauncher callback;
    public final int resultCode;
    @Nullable
    public final Bundle extras;

    @BinderThread
    public ServiceResponseHandler(ActivityLauncher baseCallback, int wtf, Bundle extras) {
        // The true flag goes to BaseCallback's constructor together with the launcher.
        super(baseCallback, true);
        this.callback = baseCallback;
        this.resultCode = wtf;
        this.extras = extras;
    }

    public abstract void onResult(ActionTask ActionTask);

    @Override // app.auth.signin.parcel.BaseCallback
    public final void onStart() {
    }

    @Override // app.auth.signin.parcel.BaseCallback
    public final void onResult(Object obj) {
        ActionTask ActionTask;
        PendingIntent pendingIntent = null;
        // For example, resultCode 0 with isReady returning false leads to sendResult with 1 and
        // then onResult(new ActionTask(8, null)).
        if (this.resultCode == 0) {
            if (isReady()) {
                return;
            }
            ActivityLauncher.sendResult(this.callback, 1, null);
            ActionTask = new ActionTask(8, null);
        } else {
            ActivityLauncher.sendResult(this.callback, 1, null);
            Bundle bundle = this.extras;
            if (bundle != null) {
                // getParcelable returns null when the key is absent, so the task may still carry
                // no pending intent.
                pendingIntent = bundle.getParcelable("pendingIntent");
            }
            ActionTask = new ActionTask(this.resultCode, pendingIntent);
        }
        onResult(ActionTask);
    }

    public abstract boolean isReady();
}
