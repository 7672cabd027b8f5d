package app.download.notification;

/** The download library's query setup, run when the library is first created; it holds no state. */
public final class SelectParams {
    public static void init() {
    }
}
