/*
 * Builds JSON reports and sends them through PermissionChecker2.request to URLs made by joining a
 * host with a decoded relative path. Most report methods fill a fresh JSONObject with the client
 * id from PermissionChecker2.getClientId, a current-millis timestamp and the caller's values, then
 * pick an endpoint through a get...Path helper. Every helper goes through buildUrl, so an enabled,
 * non-empty custom host replaces defaultHost for every endpoint. Failures are caught, logged
 * through Logger2 and returned as errorResult's JSON string, except in buildStatReport, which
 * returns an empty string. The class keeps no per-call state; pathsByType is filled once when the
 * class loads and is only read after that.
 */
package cn.jiguang.report6;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.report5.PermissionChecker2;
import cn.jiguang.report5.ReflectServiceInvoker;

public class ReportBuilder {

    /**
     * Host that buildUrl uses whenever the custom host is disabled or empty; it is decoded once,
     * when the class loads.
     */
    public static final String defaultHost = ByteDecoder.decode(new byte[]{});
    /**
     * Maps the numeric type taken by reportWithType to a relative path. Only keys 1 to 5 are
     * filled, so getPathByType returns null for any other type.
     */
    public static final Map<Integer, String> pathsByType = new HashMap<>();

    static {
        pathsByType.put(1, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        pathsByType.put(2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        pathsByType.put(3, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        pathsByType.put(4, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        pathsByType.put(5, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Prefixes the path with the custom host when one is enabled, otherwise with the default host.
    public static String buildUrl(String path) {
        StringBuilder builder;
        String host;
        // Both checks must pass. A custom host that is enabled but empty still falls back to
        // defaultHost. Host and path are joined with no separator, so any slash must already be
        // part of one of them.
        if (PermissionChecker2.isCustomHostEnabled() && !TextUtils.isEmpty(PermissionChecker2.getCustomHost())) {
            builder = new StringBuilder();
            host = PermissionChecker2.getCustomHost();
        } else {
            builder = new StringBuilder();
            host = defaultHost;
        }
        return builder.append(host).append(path).toString();
    }

    /**
     * Failure object returned by most report methods: code -1 plus the throwable's message. A null
     * message leaves that key out, because org.json's put with a null value removes the mapping.
     * Exceptions from put are swallowed, so the caller always gets an object, though it may have
     * fewer fields.
     */
    public static JSONObject errorResult(Throwable error) {
        JSONObject result = new JSONObject();
        try {
            result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Sends one name/value event with the client id and timestamp to the event endpoint and
     * returns the request's response string. Any throwable, including one from getEventPath or the
     * request, yields errorResult's JSON instead.
     */
    public static String reportEvent(Context context, String name, String value) {
        try {
            JSONObject report = new JSONObject();
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PermissionChecker2.getClientId(context));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), name);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            // This field gets a fixed decoded constant, not a caller value.
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
            return PermissionChecker2.request(context, getEventPath(), report);
        } catch (Throwable error) {
            Logger2.errorLocal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), error);
            return errorResult(error).toString();
        }
    }

    /**
     * Turns items into an array with one entry object per key, each holding the key and that key's
     * nested object, and sends it to the stat endpoint. A null items throws inside the try and
     * returns an error result.
     */
    public static String reportMap(Context context, String name, JSONObject items) {
        try {
            JSONObject report = new JSONObject();
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PermissionChecker2.getClientId(context));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), name);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            JSONArray entries = new JSONArray();
            Iterator<String> keys = items.keys();

            // Each value must itself be a JSONObject. getJSONObject throws for any other type, and
            // the catch then fails the whole report instead of skipping that key. An empty items
            // object sends an empty array.
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject entry = new JSONObject();
                entry.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), key);
                entry.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), items.getJSONObject(key));
                entries.put(entry);
            }

            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), entries);
            return PermissionChecker2.request(context, getStatPath(), report);
        } catch (Throwable error) {
            Logger2.errorLocal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), error);
            return errorResult(error).toString();
        }
    }

    /**
     * Sends name, value and the caller's data object, nested whole under one key, to the SDK
     * endpoint.
     */
    public static String reportData(Context context, String name, String value, JSONObject data) {
        JSONObject report = new JSONObject();

        try {
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PermissionChecker2.getClientId(context));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), name);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), data);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            return PermissionChecker2.request(context, getSdkPath(), report);
        } catch (Throwable error) {
            Logger2.errorLocal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), error);
            return errorResult(error).toString();
        }
    }

    /**
     * Builds the largest report. It holds the caller's start and end, several device-info fields,
     * the client id, name, value, a timestamp, and values from ReflectServiceInvoker,
     * getEnvironment and CoreHelper.getInfo, and sends it to the business endpoint. On failure it
     * returns "" rather than an error JSON, so callers must treat an empty string as failure.
     */
    public static String buildStatReport(Context context, String name, String value, long start, long end) {
        try {
            // If getDeviceInfo returns null, the first optString throws and the method ends in the
            // empty-string return.
            JSONObject deviceInfo = PermissionChecker2.getDeviceInfo(context);
            JSONObject report = new JSONObject();
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), start);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), end);
            // The "" default keeps these keys present even when the device info lacks the field.
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    deviceInfo.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    deviceInfo.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PermissionChecker2.getClientId(context));
            // A null name becomes "" so its key is kept, since put with null would remove it.
            // value has no such guard, so a null value leaves its key out.
            if (name == null) {
                name = "";
            }

            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), name);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
            JSONArray entries = deviceInfo.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // first non-empty value found in the array entries
            String firstValue = "";
            // Skips array slots that are not objects and entries whose field is missing or empty,
            // and stops at the first hit. For example, entries [{}, {f:""}, {f:"a"}, {f:"b"}] give
            // "a". With no array, or no hit, "" is sent.
            if (entries != null) {
                for (int i = 0; i < entries.length(); ++i) {
                    JSONObject entry = entries.optJSONObject(i);
                    if (entry != null) {
                        String entryValue = entry.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(entryValue)) {
                            firstValue = entryValue;
                            break;
                        }
                    }
                }
            }

            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), firstValue);
            // optString without a default also gives "" for a missing key, so this field is never
            // absent.
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    deviceInfo.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    deviceInfo.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // When the nested object is missing, the value falls back to "" instead of throwing.
            JSONObject nested = deviceInfo.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String nestedValue = nested != null
                    ? nested.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : "";

            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), nestedValue);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            // These three calls run inside the try, so a throw from any of them drops the whole
            // report and the method returns "".
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ReflectServiceInvoker.getInstance(context).getStringInfo());
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PermissionChecker2.getEnvironment(context));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.action2.CoreHelper.getInfo(context));
            return PermissionChecker2.request(context, getBusinessPath(), report);
        } catch (Throwable error) {
            Logger2.errorLocal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), error);
            return "";
        }
    }

    /**
     * Same shape as reportData but sent to the push endpoint, with the timestamp placed before
     * value and data. It returns errorResult's JSON on failure.
     */
    public static String reportToPath(Context context, String name, String value, JSONObject data) {
        try {
            JSONObject report = new JSONObject();
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PermissionChecker2.getClientId(context));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), name);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), data);
            return PermissionChecker2.request(context, getPushPath(), report);
        } catch (Throwable error) {
            Logger2.errorLocal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), error);
            return errorResult(error).toString();
        }
    }

    /**
     * Forwards the caller's object unchanged to the common endpoint, with no client id or
     * timestamp added. There is no catch here, so exceptions from buildUrl or request reach the
     * caller.
     */
    public static String collect(Context context, JSONObject jsonObject) {
        return PermissionChecker2.request(context, getCommonPath(), jsonObject);
    }

    /**
     * Each path helper decodes its own relative path and resolves the host on every call. A custom
     * host switched on later therefore applies from the next request.
     */
    public static String getCommonPath() {
        return buildUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getPushPath() {
        return buildUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getStatPath() {
        return buildUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getBusinessPath() {
        return buildUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getSdkPath() {
        return buildUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getEventPath() {
        return buildUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns null for an unregistered type rather than a URL with a missing path; reportWithType
     * depends on this null to detect unknown types.
     */
    public static String getPathByType(int type) {
        String path = pathsByType.get(type);
        return path == null ? null : buildUrl(path);
    }

    /**
     * Sends the client id, value and timestamp to the endpoint registered for type. For example,
     * type 3 uses the path stored under key 3, while type 0 or 6 returns a locally built failure
     * without making any request.
     */
    public static String reportWithType(Context context, int type, String value) {
        try {
            JSONObject report = new JSONObject();
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PermissionChecker2.getClientId(context));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            String path = getPathByType(type);
            // The unknown-type failure uses the same -1 code as errorResult but is built here with
            // its own fixed message instead of an exception's.
            if (path == null) {
                JSONObject failure = new JSONObject();
                failure.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                failure.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return failure.toString();
            } else {
                return PermissionChecker2.request(context, path, report);
            }
        } catch (Throwable error) {
            Logger2.errorLocal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), error);
            return errorResult(error).toString();
        }
    }
}
