package app.permission;

/** A host that takes the outcome of a permission request itself (instead of annotated methods). */
public interface PermissionRequest {
    /** Non-zero stops the request from going on to the next step. */
    int getStatus();

    void onGranted(String[] permissions);

    void onRationale(String[] permissions);

    void onDenied(String[] permissions);

    /** The permissions were denied for good; {@code settings} stands for the way to the settings. */
    void onNeverAskAgain(EventLogger settings);

    /** The only permission asked for was denied. */
    void onSingleDenied(EventLogger settings);
}
