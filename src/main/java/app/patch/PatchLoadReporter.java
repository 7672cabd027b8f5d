package app.patch;

import android.content.Context;

/** Reports how loading a patch went. */
public class PatchLoadReporter {
    protected final Context context;

    public PatchLoadReporter(Context context) {
        this.context = context;
    }

    public void onLoadResult(int code, long cost) {
        TinkerReporter.reportRobust("load", String.valueOf(code), String.valueOf(cost));
    }
}
