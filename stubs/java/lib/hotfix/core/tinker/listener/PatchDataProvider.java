// Stand-in for Tinker's patch listener: where a received patch file is handed.
package lib.hotfix.core.tinker.listener;

import android.content.Context;

public class PatchDataProvider {
    protected final Context context;

    public PatchDataProvider(Context context) {
        this.context = context;
    }
}
