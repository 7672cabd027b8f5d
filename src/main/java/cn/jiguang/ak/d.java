/*
 * Static facade with no state that forwards each request either to JCoreManager.onEvent with a
 * numeric event code or to device-info, codec, crypto, file and cn.jiguang.u.b helpers. Event
 * calls return a plain Object, so the getters check its runtime type. When the type does not match
 * they fall back to a fixed value: an empty string, 0, false, null or the current time in seconds.
 * Some getters also catch any Throwable from the call and use a fixed value then.
 */
package cn.jiguang.ak;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.util.CodecUtils;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.internal.JConstants;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class d {
    /**
     * defaultVal is only passed to event 0x13 as an extra argument and is not the fallback. When
     * the reply is not a Long, the result is the wall clock in whole seconds, truncated by integer
     * division, so 5,999 ms gives 5.
     */
    public static long a(Context context, long defaultVal) {
        Object result = JCoreManager.onEvent(context, null, 0x13, null, null, defaultVal); // 19
        return (result instanceof Long) ? (Long) result : (System.currentTimeMillis() / 1000);
    }

    public static String a() {
        try {
            // Any Throwable from the event call and any non-String reply, null included, both give
            // an empty string, so callers never get null here.
            Object result = JCoreManager.onEvent(null, null, 0x5C, null, null); // 92
            return (result instanceof String) ? (String) result : "";
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String a(int mode) {
        return CoreHelper.getStringForCode(mode);
    }

    public static String a(Context context) {
        return cn.jiguang.d.DeviceInfo.getChannel(context);
    }

    public static String a(Context context, int mode) {
        return CoreHelper.getStringForCodeWithContext(context, mode);
    }

    public static String a(File file) {
        return cn.jiguang.util2.FileUtils.readFileAsString(file);
    }

    public static JSONObject a(Context context, JSONObject json, String key) {
        return cn.jiguang.d.DeviceInfo.appendBaseInfo(context, json, key);
    }

    /**
     * The Bundle travels as the last argument of event 0x10 and whatever onEvent returns is
     * discarded. The two overloads below follow the same pattern for codes 0x27 and 0x0F, with one
     * and two plain objects.
     */
    public static void a(Context context, Bundle bundle) {
        JCoreManager.onEvent(
                context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                0x10,
                null,
                bundle
        );
    }

    public static void a(Context context, Object data) {
        JCoreManager.onEvent(
                context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                0x27,
                null,
                null,
                data
        );
    }

    public static void a(Context context, Object a, Object b) {
        JCoreManager.onEvent(
                context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                0x0F,
                null,
                null,
                a,
                b
        );
    }

    public static void a(Context context, JSONObject json) {
        cn.jiguang.u.b.b(context, json);
    }

    /**
     * The Runnable is handed to event 0x4E as an argument; this method itself never calls run().
     */
    public static void a(Runnable runnable) {
        JCoreManager.onEvent(null, null, 0x4E, null, null, runnable);
    }

    /**
     * Same as the single-argument form but with code 0x53 and the int appended after the Runnable.
     */
    public static void a(Runnable runnable, int delayMs) {
        JCoreManager.onEvent(null, null, 0x53, null, null, runnable, delayMs);
    }

    public static void a(String tag) {
        JCoreManager.onEvent(null, null, 0x0D, tag, null);
    }

    public static boolean a(Context context, String permission) {
        return cn.jiguang.util.DeviceInfo.hasPermission(context, permission);
    }

    public static boolean a(Context context, boolean check, String permission) {
        return JConstants.isAndroidQ(context, check, permission);
    }

    public static boolean a(File file, String content) {
        return cn.jiguang.util2.FileUtils.writeStringToFile(file, content);
    }

    /**
     * Non-Integer replies and thrown errors both map to 0, so a caller cannot tell a failure from
     * a real zero.
     */
    public static int b() {
        try {
            Object result = JCoreManager.onEvent(null, null, 0x19, null, null); // 25
            return (result instanceof Integer) ? (Integer) result : 0;
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static String b(int index) {
        return cn.jiguang.u.b.a(index);
    }

    public static String b(Context context) {
        return CoreHelper.getInstallId(context);
    }

    public static boolean b(Context context, String key) {
        return cn.jiguang.util.DeviceInfo.hasDeclaredPermission(context, key);
    }

    public static void b(Runnable runnable) {
        JCoreManager.onEvent(null, null, 0x4C, null, null, runnable); // 76
    }

    public static String b(String input) {
        return CodecUtils.digestString(input);
    }

    public static long c(Context context) {
        return cn.jiguang.d.DeviceInfo.getStoredLongD(context);
    }

    public static String c(Context context, String key) {
        return cn.jiguang.util.DeviceInfo.getMacAddress(context, key);
    }

    public static String c(String input) {
        return CodecUtils.digestToHex(input);
    }

    public static boolean c() {
        return cn.jiguang.u.b.b();
    }

    public static int d() {
        return JConstants.SDK_VERSION_INT;
    }

    public static String d(Context context) {
        return cn.jiguang.d.DeviceInfo.getAppKeyValue(context);
    }

    public static String d(Context context, String name) {
        return cn.jiguang.util.DeviceInfo.readSimSerial(context, name);
    }

    public static String d(String input) {
        return CodecUtils.stripMatches(input);
    }

    public static boolean e() {
        return cn.jiguang.u.b.a();
    }

    /**
     * A null or non-Boolean reply gives false; unlike the guarded getters, a thrown error
     * propagates to the caller.
     */
    public static boolean e(Context context) {
        Object result = JCoreManager.onEvent(context, null, 0x15, null, null); // 21
        return (result instanceof Boolean) && (boolean) (Boolean) result;
    }

    public static byte[] e(String input) {
        return CodecUtils.toBytes(input);
    }

    public static String e(Context context, String tag) {
        return cn.jiguang.util.DeviceInfo.getCachedMacAddress(context, tag);
    }

    public static String f() {
        return cn.jiguang.util.DeviceInfo.getIpAddress();
    }

    public static long f(Context context) {
        return cn.jiguang.g.b.a(context, cn.jiguang.g.a.B()).longValue();
    }

    public static String f(String input) {
        return cn.jiguang.crypto.CipherHelper.encryptString(input, cn.jiguang.action2.AppConfig.config.cipherKey);
    }

    public static String f(Context context, String name) {
        return cn.jiguang.util.DeviceInfo.getSimSerialNumber(context, name);
    }

    public static String g(Context context) {
        return cn.jiguang.d.DeviceInfo.getDeviceSecret(context);
    }

    public static String g(String input) {
        return cn.jiguang.crypto.CipherHelper.decryptString(input, cn.jiguang.action2.AppConfig.config.cipherKey);
    }

    public static File g(Context context, String name) {
        return cn.jiguang.util2.FileUtils.getFileInDir(context, name);
    }

    public static long g() {
        return cn.jiguang.u.b.c();
    }

    /**
     * Reads the Bundle stored under Integer key 2 in the map from cn.jiguang.u.b.d() and parses
     * one string entry from it. Every failure ends in 0 through the catch: a missing key, a null
     * string (isDigitsOnly throws on it), an empty string (isDigitsOnly accepts it but parseInt
     * rejects it), or "99999999999", which is all digits but overflows int. A value of "12"
     * returns 12.
     */
    public static int h() {
        try {
            Map data = cn.jiguang.u.b.d();
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + data.toString());

            if (data != null && data.containsKey(2)) {
                Bundle bundle = (Bundle) data.get(2);
                String countStr = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isDigitsOnly(countStr)) {
                    return Integer.parseInt(countStr);
                }
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static String h(Context context) {
        return cn.jiguang.d.DeviceInfo.getRegistrationId(context);
    }

    public static void h(Context context, String s) {
        JCoreManager.onEvent(context, "", 0x58, null, null, s);
    }

    /**
     * Same lookup and parsing as h(), but under key 23.
     */
    public static int i() {
        try {
            Map data = cn.jiguang.u.b.d();
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + data.toString());

            if (data != null && data.containsKey(23)) {
                Bundle bundle = (Bundle) data.get(23);
                String countStr = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isDigitsOnly(countStr)) {
                    return Integer.parseInt(countStr);
                }
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static long i(Context context) {
        // Same fallback to current seconds as the two-argument form, but no extra argument goes
        // with event 0x13.
        Object result = JCoreManager.onEvent(context, null, 0x13, null, null); // 19
        return (result instanceof Long) ? (Long) result : (System.currentTimeMillis() / 1000);
    }

    /**
     * A thrown error is logged and yields true, while a normal reply that is not a Boolean yields
     * false.
     */
    public static boolean j() {
        try {
            Object result = JCoreManager.onEvent(null, null, 0x62, null, null); // 98
            return (result instanceof Boolean) && (boolean) (Boolean) result;
        } catch (Throwable e) {
            cn.jiguang.filelog.Logger2.debug(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    e
            );
        }
        return true;
    }

    public static int j(Context context) {
        return cn.jiguang.d.DeviceInfo.getIntPrefI(context);
    }

    public static boolean k(Context context) {
        return cn.jiguang.util.DeviceInfo.isValidInstall(context);
    }

    public static String l(Context context) {
        return cn.jiguang.util.DeviceInfo.getProcessName(context);
    }

    /**
     * True only when the permission check passes and the active network exists, is TYPE_MOBILE and
     * is connected; Wi-Fi or no network gives false. Without the permission the system service is
     * never queried. Any Throwable is printed and gives false.
     */
    public static boolean m(Context context) {
        try {
            if (a(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null
                        && info.getType() == ConnectivityManager.TYPE_MOBILE
                        && info.isConnected();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static String n(Context context) {
        return cn.jiguang.util.DeviceInfo.getCachedAndroidId(context);
    }

    /**
     * Returns false and logs an error only when all three hold: the JConstants.isAndroidQ check
     * passes, e() is false, and the second permission is missing. Any other combination returns
     * true. Because of short-circuiting, e() and the permission lookup run only after the first
     * check passes.
     */
    public static boolean o(Context context) {
        if (a(context, true, ByteStringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !e() &&
                !cn.jiguang.util.DeviceInfo.hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            cn.jiguang.filelog.Logger2.error(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})
            );
            return false;
        }
        return true;
    }

    public static byte p(Context context) {
        return cn.jiguang.u.b.a(context);
    }

    public static String q(Context context) {
        return cn.jiguang.u.b.b(context);
    }

    /**
     * The 30000 is forwarded unchanged to cn.jiguang.u.b.a. A null or non-String reply gives null
     * rather than the empty string most string getters here use.
     */
    public static String r(Context context) {
        Object result = cn.jiguang.u.b.a(
                context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                30000
        );
        return (result instanceof String) ? (String) result : null;
    }

    /**
     * Only the pair's first element is used. A null pair, or a first element that
     * CodecUtils.isBlank rejects, gives an empty string.
     */
    public static String s(Context context) {
        Pair pair = cn.jiguang.u.b.c(context);
        return (pair != null && !CodecUtils.isBlank((String) pair.first)) ? (String) pair.first : "";
    }

    /**
     * Like e(Context), but the event also carries a decoded string as its second argument;
     * anything but a Boolean gives false. u() below is identical except for code 0x5F.
     */
    public static boolean t(Context context) {
        Object result = JCoreManager.onEvent(
                context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                0x52,
                null,
                null
        );
        return (result instanceof Boolean) ? (boolean) (Boolean) result : false;
    }

    public static boolean u(Context context) {
        Object result = JCoreManager.onEvent(
                context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                0x5F,
                null,
                null
        );
        return (result instanceof Boolean) ? (boolean) (Boolean) result : false;
    }

    /**
     * Appends two decoded segments, each after File.separator, to the external files path. A null
     * or empty base path gives an empty string, so callers must check for empty before building a
     * File from the result.
     */
    public static String v(Context context) {
        String dir = cn.jiguang.util.DeviceInfo.getExternalFilesPath(context);
        if (!TextUtils.isEmpty(dir)) {
            return (dir + File.separator
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                    + File.separator
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }
}
