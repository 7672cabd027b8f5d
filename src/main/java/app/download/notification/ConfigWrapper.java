package app.download.notification;

/** The download library's configuration slot; the app sets none. */
public class ConfigWrapper {
}
