package app.patch;

import android.content.Context;

/** Reports a patch that failed to apply. */
public class PatchFailReporter {
    protected final Context context;

    public PatchFailReporter(Context context) {
        this.context = context;
    }

    public void onPatchFailed(String reason) {
        TinkerReporter.reportRobust("patch_fail", reason, null);
    }
}
