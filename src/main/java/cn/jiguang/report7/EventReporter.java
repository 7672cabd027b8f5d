/*
 * Thin static wrappers that turn report calls into JCoreManager.onEvent calls, most tagged with a
 * fixed integer event code and carrying their arguments either as trailing values or packed into a
 * Bundle. applyConfig is the one method that changes local state: it reads an opt-in flag and a
 * report mode from a config Bundle into the static fields. When opted in, it may also reset the
 * core's retry backoff and resume deferred wake work, and it then hands the Bundle on by
 * reflection. The save methods write straight to their targets without going through onEvent.
 */
package cn.jiguang.report7;

import android.content.Context;
import android.os.Bundle;

import app.util.codec.StringDecoder;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.cache3.CoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.wakeup.WakeManager;
import cn.jiguang.cache3.ReflectInvoker;

import java.util.Map;

/**
 * Description: Forwards report events and runnables to JCoreManager.
 */
public class EventReporter {
    /**
     * Written in this file only by applyConfig; it is static, so every caller in the process sees
     * the last config applied.
     */
    public static boolean optedIn = false;
    /**
     * After applyConfig it is never -1, since a stored -1 is replaced by 1 when opted in and by 0
     * otherwise.
     */
    public static int reportMode = 0;
    public static void reportSessionStart(Context context) {
        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 38, null, null);
    }
    public static void reportCount(Context context, int count) {
        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 57, null, null, count);
    }
    public static void reportDuration(Context context, long duration) {
        // Zero or negative durations are dropped and no event is sent, so only positive spans
        // reach the core.
        if (duration > 0) {
            JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 37, null, null, duration);
        }
    }
    public static void reportTimedEvent(Context context, long staticTime, String key, String text) {
        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 35, null, null, staticTime, key, text);
    }
    public static void applyConfig(Context context, Bundle config) {
        // A null Bundle leaves both fields and the core state untouched.
        if (config != null) {
            // Following Bundle defaults, a missing key reads as false here and as 0 on the next
            // line, so a Bundle without these keys yields optedIn false and mode 0.
            optedIn = config.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            reportMode = config.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // -1 means the mode is derived from opt-in: optedIn true gives mode 1, and false gives
            // 0.
            if (reportMode == -1) {
                reportMode = optedIn ? 1 : 0;
            }
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + optedIn + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMode);
            if (optedIn) {
                // Backoff is reset only once the retry interval has reached 120 or more; shorter
                // intervals are left as they are.
                if (CoreManager.getInstance().getRetryInterval() >= 120) {
                    CoreManager.getInstance().resetBackoff();
                }
                // Runs for every opted-in config, whether or not the backoff was reset.
                WakeManager.getInstance().resumeDeferred(context);
            }
            // Runs for every non-null config, opted in or not, after the static fields have
            // already been updated.
            ReflectInvoker.invokeSafely(context, StringDecoder.decode(new byte[]{}, new byte[]{}), config);
        }
    }
    public static void reportObject(Context context, Object data) {
        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 39, null, null, data);
    }
    public static void reportString(Context context, String json) {
        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 36, null, null, json);
    }

    /**
     * Delegates with immediate set to true, so this path always sends event code 17.
     */
    public static void reportBlob(Context context, String eventName, int dataId, int param, long startTime, long endTime, byte[] data) {
        reportBlobWithPriority(context, eventName, dataId, param, startTime, endTime, data, true);
    }

    public static void reportBlobWithPriority(Context context, String eventName, int dataId, int param, long startTime, long endTime, byte[] data, boolean immediate) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), dataId);
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
        bundle.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), startTime);
        bundle.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), endTime);
        bundle.putByteArray(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        // immediate picks code 17 and otherwise 16; unlike most methods here, the caller's event
        // name is passed through as given.
        int eventType = immediate ? 17 : 16;
        JCoreManager.onEvent(context, eventName, eventType, null, bundle);
    }
    public static void reportNamedValue(Context context, String valueName, long value) {
        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 44, null, null, valueName, value);
    }
    /**
     * Sends no context and no event name, only the Runnable under code 75; postRunnableLater and
     * postRunnableMain differ only by their codes, 77 and 76.
     */
    public static void postRunnable(Runnable curR, int... pkgs) {
        JCoreManager.onEvent(null, null, 75, null, null, curR);
    }
    public static void reportMessage(String message) {
        JCoreManager.onEvent(null, null, 13, message, null);
    }
    /**
     * onEvent returns an Object, and anything that is not a Map, null included, reaches the caller
     * as null.
     */
    public static Map getReportMap(Context context) {
        Object result = JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 45, null, null);
        if (result instanceof Map) {
            return (Map) result;
        }
        return null;
    }
    public static void reportIntValue(Context context, int value) {
        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 51, "", null, value);
    }
    /**
     * The fourth entry is always written as 0, and extra goes in a sixth entry after the data; the
     * Bundle is sent under code 59 with the caller's event name.
     */
    public static void reportBundleWithTimestamp(Context context, String eventName, int param, int action, long timestamp, long extra, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
        bundle.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        bundle.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        bundle.putByteArray(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        bundle.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        JCoreManager.onEvent(context, eventName, 59, null, bundle);
    }
    public static void postRunnableLater(Runnable curR, int... pkgs) {
        JCoreManager.onEvent(null, null, 77, null, null, curR);
    }
    /**
     * Any result that is not an Integer, null included, falls back to 1 rather than 0.
     */
    public static int getStatus(Context context) {
        Object result = JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 47, null, null);
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return 1;
    }
    public static void postRunnableMain(Runnable curR, int... pkgs) {
        JCoreManager.onEvent(null, null, 76, null, null, curR);
    }
    /** Whether the core sends reports now: it has an app context and an app key. */
    public static boolean isOn(Context context) {
        return CoreHelper.isReportEnabled();
    }
    /** Flag of the server's last login answer; sent back with the next login packet. */
    public static int channelOption = 0;

    /**
     * Only stores the value in channelOption; the context is not used.
     */
    public static void saveRateLimit(Context context, int value) {
        channelOption = value;
    }

    /** Server time (seconds) given as text in the register answer. */
    public static void saveServerTime(Context context, String time) {
        try {
            // The text is trimmed and parsed as seconds, then scaled to milliseconds: " 12 "
            // becomes 12000.
            cn.jiguang.d.ServerTimeSync.saveServerTime(context, Long.parseLong(time.trim()) * 1000L);
        } catch (Throwable e) {
            // Any failure, including a null or non-numeric string, is logged along with the raw
            // text and swallowed, so nothing is saved.
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + time);
        }
    }

    /** The ids the register answer gives: user id, registration id and the login key. */
    public static void saveRegistration(Context context, long uid, String registrationId, String key) {
        // All three items are written in a single save call.
        cn.jiguang.prefs.PrefsHelper.save(context, new cn.jiguang.prefs.ConfigItem[]{
                cn.jiguang.prefs.ConfigItem.userId().set(uid),
                cn.jiguang.prefs.ConfigItem.registrationId().set(registrationId),
                cn.jiguang.prefs.ConfigItem.userKey().set(key)});
    }

    public static void reportFlush(Context context) {
        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 48, null, null);
    }
}
