// Stand-in for Tinker's runtime (hot-patch framework, not served by Maven Central): the
// per-process instance; no patch is ever loaded here, so it keeps no patch state.
package lib.hotfix.core.tinker.runtime;

import android.content.Context;

public final class Tinker {
    private static Tinker instance;

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker();
        }
        return instance;
    }

    public void setTinkerEnabled(boolean enabled) {
    }

    public void setInstalled(boolean installed) {
    }
}
