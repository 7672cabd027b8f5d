package app.reminder;

/** What the SDK's loading report tells about the app. */
public interface ReportSource {
    String getChannel();

    int getVersionCode();

    String getVersionName();

    /** When the app was first installed (0 when unknown). */
    long getInstallTime();
}
