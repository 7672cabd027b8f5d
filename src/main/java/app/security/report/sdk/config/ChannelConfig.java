package app.security.report.sdk.config;

/** The pay SDK's channel settings. */
public final class ChannelConfig {

    /** Channel name sent when no other applies; its text is not in the tree, so it stays empty like the hidden strings. */
    public static final String DEFAULT_CHANNEL = "";

    private ChannelConfig() {
    }
}
