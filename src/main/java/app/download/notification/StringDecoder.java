package app.download.notification;

/** The download library's string decoder slot; the app sets none. */
public class StringDecoder {
}
