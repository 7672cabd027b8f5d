package lib.permission.core;

import java.util.List;

/** Result of a permission request: the granted ones (and whether that is all), the denied ones. */
public interface ListCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /** By default a denial is only logged. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
        android.util.Log.w("Permission", "denied " + permissions + (doNotAskAgain ? " for good" : ""));
    }
}
