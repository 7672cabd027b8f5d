package app.check;

import android.content.pm.ApplicationInfo;

import app.encoding.lookup.SdkFacade;

/** Whether the app runs as a debuggable (development) build. */
public final class DebugCheck {
    public static boolean isDebugMode() {
        if (!SdkFacade.isInitialized()) {
            return false;
        }
        ApplicationInfo info = SdkFacade.getContext().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
