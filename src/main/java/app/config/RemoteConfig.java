/*
 * Gives read access to values held in EventLogger. Each getter looks up one entry by a key string
 * that is decoded once during static initialization, and passes in a fallback value. Integer
 * entries serve as booleans by comparison with 1 or 0, so the default argument decides the flag
 * when nothing is stored. Most string getters also guard against a null result by producing the
 * fallback again. The server and default-page URLs use a lookup under primaryKey plus a second
 * key, with ApiUrls as the fallback. The class holds no mutable state of its own, only key
 * constants and INSTANCE.
 */
package app.config;

import com.weldeza.bridge.paster.PasteManager;

import app.util.codec.ByteStringDecoder;
import app.analytics.events.ApiUrls;

import shared.cache.prefetch.EventLogger;

public final class RemoteConfig {

    /**
     * Java runs static field initializers and static blocks in source order, so these four keys
     * already have values when the static block below runs.
     */
    public static final String urlKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String debugKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String splashEnabledKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String primaryKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These blank finals are assigned in the static block; each must be assigned exactly once
     * there or the class does not compile, though the assignment order need not match the
     * declaration order.
     */
    public static final String loggingKey;
    public static final String defaultPageKey;
    public static final String serverKey;
    public static final String privacyPendingKey;
    public static final String browserKey;
    public static final String cacheEnabledKey;
    public static final String timeoutKey;
    public static final String titleKey;
    public static final String subtitleKey;
    public static final String iconKey;
    public static final String linkKey;
    public static final String retryCountKey;
    public static final String retryDelayKey;
    public static final String shownKey;
    public static final String equityKey;
    public static final String cacheMillisKey;

    /**
     * Assigned last in the static block, after every key declared above it has its value.
     */
    public static final RemoteConfig INSTANCE;

    // Some decoded values are not kept.
    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        loggingKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        defaultPageKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        serverKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        privacyPendingKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        browserKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        retryDelayKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        timeoutKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        cacheMillisKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        titleKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        subtitleKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        iconKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        cacheEnabledKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        linkKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        shownKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        equityKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        retryCountKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new RemoteConfig();
    }

    public final String getUrl() {
        // Unlike getTitle and the other guarded string getters, a null result from getString is
        // returned unchanged.
        return EventLogger.INSTANCE.getString(urlKey, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final boolean isDebug() {
        // The default is 1, so debug is on when nothing is stored; any other stored value, for
        // example 2, gives false.
        return EventLogger.INSTANCE.getInt(debugKey, 1) == 1;
    }

    public final boolean isSplashEnabled() {
        return EventLogger.INSTANCE.getInt(splashEnabledKey, 1) == 1;
    }

    public final boolean isLoggingEnabled() {
        return EventLogger.INSTANCE.getInt(loggingKey, 1) == 1;
    }

    public final boolean isPrivacyPending() {
        // True when the stored int is 0 and also when nothing is stored, since the default is 0; a
        // stored 1 makes it false.
        return EventLogger.INSTANCE.getInt(privacyPendingKey, 0) == 0;
    }

    public final boolean isBrowserEnabled() {
        return EventLogger.INSTANCE.getInt(browserKey, 1) == 1;
    }

    public final boolean isCacheEnabled() {
        return EventLogger.INSTANCE.getInt(cacheEnabledKey, 1) == 1;
    }

    public final long getTimeout() {
        return EventLogger.INSTANCE.getLong(timeoutKey, 20000L);
    }

    public final String getTitle() {
        String value = EventLogger.INSTANCE.getString(titleKey, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fallback is decoded a second time rather than reused, so a null from getString still
        // yields a string; getSubtitle, getIcon and getLink follow the same pattern.
        return value == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : value;
    }

    public final String getSubtitle() {
        String value = EventLogger.INSTANCE.getString(subtitleKey, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return value == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : value;
    }

    public final String getIcon() {
        String value = EventLogger.INSTANCE.getString(iconKey, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return value == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : value;
    }

    public final String getLink() {
        String value = EventLogger.INSTANCE.getString(linkKey, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return value == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : value;
    }

    public final int getRetryCount() {
        return EventLogger.INSTANCE.getInt(retryCountKey, 3);
    }

    public final long getRetryDelay() {
        return EventLogger.INSTANCE.getLong(retryDelayKey, 18000L);
    }

    public final boolean isShown() {
        // The default is 0 and the test is for 1, so this stays false until a 1 is stored.
        return EventLogger.INSTANCE.getInt(shownKey, 0) == 1;
    }

    public final String getEquity() {
        // PasteManager's equity name is read once as the default and read again if getString
        // returns null.
        String value = EventLogger.INSTANCE.getString(equityKey, PasteManager.INSTANCE.getEquityName());
        return value == null ? PasteManager.INSTANCE.getEquityName() : value;
    }

    public final String getServerUrl() {
        // A lookup under primaryKey and serverKey, with ApiUrls' base URL used both as the default
        // and as the null fallback.
        String value = EventLogger.INSTANCE.getString(primaryKey, serverKey, ApiUrls.INSTANCE.getBaseUrl());
        return value == null ? ApiUrls.INSTANCE.getBaseUrl() : value;
    }

    public final String getDefaultPageUrl() {
        // The same two-key lookup as getServerUrl, with defaultPageKey as the second key and the
        // alternate base URL as the fallback.
        String value = EventLogger.INSTANCE.getString(primaryKey, defaultPageKey, ApiUrls.INSTANCE.getAltBaseUrl());
        return value == null ? ApiUrls.INSTANCE.getAltBaseUrl() : value;
    }

    public final long getCacheMillis() {
        return EventLogger.INSTANCE.getLong(cacheMillisKey, 5100L);
    }

    // The purchase dialogs' settings (keys are hidden strings like the others).
    public static final String agreeCheckedKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These keys are declared after the static block, so they are assigned after INSTANCE is
     * created; getters read them only when called, so this order does not change any result.
     */
    public static final String privacyAgreedKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tipSizeKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tipTextKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String subtitleSizeKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ruleDialogKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String countdownKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public final boolean isAgreeChecked() {
        // Off until set, because the default 0 is compared against 1; isPrivacyAgreed works the
        // same way.
        return EventLogger.INSTANCE.getInt(agreeCheckedKey, 0) == 1;
    }

    public final boolean isPrivacyAgreed() {
        return EventLogger.INSTANCE.getInt(privacyAgreedKey, 0) == 1;
    }

    public final int fontSize() {
        // Reads tipSizeKey and falls back to 12, the same default that getSubtitleSize uses.
        return EventLogger.INSTANCE.getInt(tipSizeKey, 12);
    }

    public final String tipText() {
        // This getter has no null guard, so it can return null.
        return EventLogger.INSTANCE.getString(tipTextKey, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final int getSubtitleSize() {
        return EventLogger.INSTANCE.getInt(subtitleSizeKey, 12);
    }

    public final boolean isDialogEnabled() {
        return EventLogger.INSTANCE.getInt(ruleDialogKey, 1) == 1;
    }

    public final int getCountdownSeconds() {
        // The stored value is passed through without a range check, so a stored zero or negative
        // number is returned unchanged.
        return EventLogger.INSTANCE.getInt(countdownKey, 3);
    }
}
