package app.progress.core.client.drawable;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.analytics.session.AuthRequest;
import app.diagnostics.info.AppLogger;
import app.progress.core.client.dialog.CachePrefix;

/** URL and JSON helpers of the H5 pay window. */
public final class UrlHelper {
    private UrlHelper() {
    }

    /** The JSON object in the text, or an empty one when it isn't JSON. */
    public static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    /** Only pages loaded over https may use the bridge calls that hand out the request's token. */
    public static boolean isAllowed(AuthRequest request, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            return "https".equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
        } catch (Throwable e) {
            AppLogger.logException(request, "biz", "UrlCheck", e);
            return false;
        }
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The key=value pairs of a query (joined with &), values URL-decoded. */
    public static Map<String, String> parseQuery(AuthRequest request, String query) {
        Map<String, String> args = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return args;
        }
        int start = query.indexOf('?');
        String pairs = start >= 0 ? query.substring(start + 1) : query;
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Throwable e) {
                AppLogger.logException(request, "biz", "QueryDecode", e);
            }
            args.put(pair.substring(0, eq), value);
        }
        return args;
    }

    /** Starts an intent: URL when an app takes it; true when the URL was handled that way. */
    public static boolean handleUrl(AuthRequest request, String url, Activity activity) {
        if (!url.startsWith("intent:")) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (Throwable e) {
            AppLogger.logException(request, "biz", "IntentUrl", e);
            return false;
        }
    }

    public static CachePrefix resolve(WeakReference<CachePrefix> ref) {
        return ref == null ? null : ref.get();
    }
}
