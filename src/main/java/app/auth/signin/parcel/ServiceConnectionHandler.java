/*
 * Sits between a service reply and an ActivityLauncher. When asked whether it is ready, it reports
 * success to the launcher's callbacks. When a result arrives, it either asks the launcher to
 * resolve with code 16 or forwards the data to both the callbacks and the launcher.
 */
package app.auth.signin.parcel;

import android.os.Bundle;

import androidx.annotation.BinderThread;

import app.auth.api.signin.common.ActionTask;

/**
 * Passes a connection status on to the launcher, unless the launcher retries instead.
 */
public final class ServiceConnectionHandler extends ServiceResponseHandler
{
    public final ActivityLauncher launcher;

    @BinderThread
    public ServiceConnectionHandler(ActivityLauncher launcher, int code, Bundle bundle)
    {
        super(launcher, code, null);
        this.launcher = launcher;
    }

    @Override
    public final boolean isReady()
    {
        this.launcher.callbacks.handle(ActionTask.RESULT_SUCCESS);
        return true;
    }

    @Override
    public final void onResult(ActionTask data)
    {
        // Resolution happens only when the launcher is active and also allows a retry; if either
        // check fails, the data is forwarded.
        if (this.launcher.isActive() && ActivityLauncher.canRetry(this.launcher))
            ActivityLauncher.resolve(this.launcher, 16);

        else
        {
            this.launcher.callbacks.handle(data);
            this.launcher.handle(data);
        }
    }
}
