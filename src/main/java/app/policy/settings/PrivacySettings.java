/*
 * Holds four consent flags in static nullable Booleans, read and written through instance
 * accessors on INSTANCE. Because the fields are static, every caller shares the same values. Each
 * getter returns null until its setter has run.
 */
package app.policy.settings;

import app.util.codec.ByteStringDecoder;

public final class PrivacySettings {

    /**
     * Null means no value has been set yet, which is distinct from false.
     */
    public static Boolean privacyAccepted;

    public static Boolean adsEnabled;

    public static Boolean analyticsEnabled;

    public static Boolean crashReportingEnabled;

    public static final PrivacySettings INSTANCE;

    static {
        // Decoded when the class loads; the results are not kept.
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // INSTANCE is created only after the decode calls, during class loading.
        INSTANCE = new PrivacySettings();
    }

    public final Boolean getCrashReportingEnabled() {
        return crashReportingEnabled;
    }

    public final void setCrashReportingEnabled(Boolean b) {
        crashReportingEnabled = b;
    }

    public final Boolean getAdsEnabled() {
        return adsEnabled;
    }

    public final void setAdsEnabled(Boolean b) {
        adsEnabled = b;
    }

    public final Boolean getAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public final void setAnalyticsEnabled(Boolean b) {
        analyticsEnabled = b;
    }

    public final Boolean getPrivacyAccepted() {
        return privacyAccepted;
    }

    public final void setPrivacyAccepted(Boolean b) {
        privacyAccepted = b;
    }
}
