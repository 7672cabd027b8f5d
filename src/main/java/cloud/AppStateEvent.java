package cloud;

/** The app went to the foreground or the background. */
public enum AppStateEvent {
    APP_FOREGROUND,
    APP_BACKGROUND
}
