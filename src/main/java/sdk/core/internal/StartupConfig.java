package sdk.core.internal;

/** Where the app comes from: its source, its channel, and whether the startup report is required. */
public interface StartupConfig {
    String getSourceId();

    String getChannelName();

    boolean isRequired();
}
