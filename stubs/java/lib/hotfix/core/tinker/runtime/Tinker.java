// Stand-in for Tinker's runtime (hot-patch framework, not served by Maven Central): the
// per-process patch state; no patch is ever loaded here.
package lib.hotfix.core.tinker.runtime;

import android.content.Context;

public final class Tinker {
    private static Tinker instance;
    private boolean enabled;
    private boolean installed;

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker();
        }
        return instance;
    }

    public void setTinkerEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
