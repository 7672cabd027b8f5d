package app.analytics.events;

import android.os.Bundle;

import app.encoding.lookup.SdkFacade;

/**
 * Ad analytics events: one request's load, show, click and close reports with the network, rit id
 * and eCPM. Each method takes a default mask as Kotlin's $default bridges do: bit i set means
 * argument i is left out. The events go to the app's event record ({@link SdkFacade#logEvent}).
 */
public final class AnalyticsEvents {
    public static final String CATEGORY = "ad";
    /** Load, show-request and show events. */
    public static final int EVENT_AD = 1;
    /** Click, close and skip events. */
    public static final int EVENT_AD_B = 2;

    private static Bundle base(Object[] args, int mask, long costMs) {
        Bundle b = new Bundle();
        put(b, "request_id", args, 0, mask);
        put(b, "ad_code", args, 1, mask);
        put(b, "placement", args, 2, mask);
        b.putLong("cost_ms", costMs);
        return b;
    }

    private static void put(Bundle b, String key, Object[] args, int i, int mask) {
        Object v = (mask & (1 << i)) != 0 ? null : args[i];
        if (v instanceof String) b.putString(key, (String) v);
        else if (v instanceof Double) b.putDouble(key, (Double) v);
    }

    /** A load result: result is the error code or the success marker. */
    public static void logEvent(String requestId, String adCode, String placement, long costMs, String result,
            String adn, String oaid, String event, String ritId, String adnCode, int mask, Object marker) {
        Object[] a = {requestId, adCode, placement, null, result, adn, oaid, event, ritId, adnCode};
        Bundle b = base(a, mask, costMs);
        put(b, "result", a, 4, mask);
        put(b, "adn", a, 5, mask);
        put(b, "oaid", a, 6, mask);
        put(b, "event", a, 7, mask);
        put(b, "rit_id", a, 8, mask);
        put(b, "adn_code", a, 9, mask);
        SdkFacade.logEvent(CATEGORY, EVENT_AD, b);
    }

    public static void logEvent(String requestId, String adCode, String placement, long costMs, String ritId,
            String adn, String adnCode, String event, String extra, String oaid, Double ecpm, int depth,
            int mask, Object marker) {
        SdkFacade.logEvent(CATEGORY, EVENT_AD, shown(requestId, adCode, placement, costMs, ritId, adn, adnCode,
                event, extra, oaid, null, null, null, ecpm, depth, mask | (7 << 10)));
    }

    public static void logEventB(String requestId, String adCode, String placement, long costMs, String ritId,
            String adn, String adnCode, String event, String extra, String oaid, Double ecpm, int depth,
            int mask, Object marker) {
        SdkFacade.logEvent(CATEGORY, EVENT_AD_B, shown(requestId, adCode, placement, costMs, ritId, adn, adnCode,
                event, extra, oaid, null, null, null, ecpm, depth, mask | (7 << 10)));
    }

    public static void logEvent(String requestId, String adCode, String placement, long costMs, String ritId,
            String adn, String adnCode, String event, String extra, String oaid, String title, String description,
            String mediaUrl, Double ecpm, int depth, int mask, Object marker) {
        SdkFacade.logEvent(CATEGORY, EVENT_AD, shown(requestId, adCode, placement, costMs, ritId, adn, adnCode,
                event, extra, oaid, title, description, mediaUrl, ecpm, depth, mask));
    }

    public static void logEventB(String requestId, String adCode, String placement, long costMs, String ritId,
            String adn, String adnCode, String event, String extra, String oaid, String title, String description,
            String mediaUrl, Double ecpm, int depth, int mask, Object marker) {
        SdkFacade.logEvent(CATEGORY, EVENT_AD_B, shown(requestId, adCode, placement, costMs, ritId, adn, adnCode,
                event, extra, oaid, title, description, mediaUrl, ecpm, depth, mask));
    }

    private static Bundle shown(String requestId, String adCode, String placement, long costMs, String ritId,
            String adn, String adnCode, String event, String extra, String oaid, String title, String description,
            String mediaUrl, Double ecpm, int depth, int mask) {
        Object[] a = {requestId, adCode, placement, null, ritId, adn, adnCode, event, extra, oaid, title,
                description, mediaUrl, ecpm};
        Bundle b = base(a, mask, costMs);
        put(b, "rit_id", a, 4, mask);
        put(b, "adn", a, 5, mask);
        put(b, "adn_code", a, 6, mask);
        put(b, "event", a, 7, mask);
        put(b, "extra", a, 8, mask);
        put(b, "oaid", a, 9, mask);
        put(b, "title", a, 10, mask);
        put(b, "description", a, 11, mask);
        put(b, "media_url", a, 12, mask);
        put(b, "ecpm", a, 13, mask);
        b.putInt("depth", depth);
        return b;
    }
}
