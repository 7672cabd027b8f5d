package app.download.notification;

/** The download library's URL helper slot; the app sets none. */
public class UrlHelper {
}
