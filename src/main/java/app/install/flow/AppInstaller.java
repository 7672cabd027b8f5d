/*
 * Defines an installer that is started with a context and a source string and reports success, a
 * code and data through a result listener.
 */
package app.install.flow;

import android.content.Context;

public interface AppInstaller {

    void install(Context context, String source, ResultListener2 listener);

    public interface InstallerProvider {
        AppInstaller get();
    }

    public interface ResultListener2 {
        void onResult(boolean success, int code, Object data);
    }
}
