package app.lib.tasks.common.internal;

import android.content.Context;

/**
 * The library's own context: holds the application context that components are built with.
 */
public class AuthPageLauncher {
    public final Context context;

    public AuthPageLauncher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
