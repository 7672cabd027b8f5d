/*
 * Builds an identity string from the OS release, the device maker and model, and a
 * time-plus-random id, then appends a caller's key to it to make a token value. The eager
 * singleton computes the id once in its constructor and derives the token from it, so every
 * getInstance caller shares one id for the life of the process. buildToken trims and shortens the
 * key, joins it to the token and re-encodes the result through a named charset.
 */
package cn.jiguang.crypto3;

import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.util2.StringUtils;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Locale;

import app.util.codec.StringDecoder;

public final class DeviceInfo {

    public static DeviceInfo di = new DeviceInfo();

    public final String uniqueId;
    public final String token;

    public DeviceInfo() {
        // uniqueId must be assigned before token, because the token string embeds it.
        this.uniqueId = generateId();
        this.token = buildUserAgent(uniqueId);
    }

    public static DeviceInfo getInstance() {
        return di;
    }

    /**
     * The arguments fill the template's placeholders in order: an empty string, a constant, the OS
     * version, the device model and the id, so reordering them changes the output.
     */
    public static String buildUserAgent(String uniqueId) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), "", StringDecoder.decode(new byte[]{}, new byte[]{}), getOsVersion(), getDeviceModel(), uniqueId);
    }

    /**
     * Brand and model must be non-null. The brand comes back unchanged only if its lowercased form
     * starts with none of the twelve prefixes and does not occur inside the lowercased model;
     * otherwise the result is null. For example, brand "Acme" with model "Acme X1" gives null.
     */
    public static String filterBrand(String brand, String model) {
        String brand1 = brand.toLowerCase(Locale.getDefault());
        if (!(brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand1.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || model.toLowerCase(Locale.getDefault()).contains(brand1))) {
            return brand;
        }
        return null;
    }

    public static String getOsVersion() {
        try {
            String r = Build.VERSION.RELEASE;
            if (r == null) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            return StringUtils.stripNonPrintable(r.trim());
        } catch (Throwable ignored) {
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getDeviceModel() {
        try {
            String model = Build.MODEL.trim();
            // The manufacturer is tried first, and the brand is used only when the manufacturer
            // was filtered out.
            String brand = filterBrand(Build.MANUFACTURER.trim(), model);
            if (TextUtils.isEmpty(brand)) {
                brand = filterBrand(Build.BRAND.trim(), model);
            }
            // A null brand is replaced by a constant before being joined to the model with a
            // separator.
            return StringUtils.stripNonPrintable((brand == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : brand) + StringDecoder.decode(new byte[]{}, new byte[]{}) + model);
        } catch (Throwable ignored) {
        }
        // This is reached when a Build field is null, because trim then throws, or when anything
        // else fails.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String generateId() {
        SecureRandom SND = new SecureRandom();
        // The millisecond clock is followed by a value from 0 to 998 with no fixed width, so
        // 1700000000000 and 42 give "170000000000042".
        return "" + System.currentTimeMillis() + SND.nextInt(999);
    }

    public String buildToken(String appKey) {
        // Keys longer than 15 characters are cut to their first 16
        appKey = ("" + appKey).trim();
        // A null key becomes the text "null" here, and a 16-character key passes through
        // unchanged.
        if (appKey.length() > 15)
            appKey = appKey.substring(0, Math.min(16, appKey.length()));
        String s1 = token + StringDecoder.decode(new byte[]{}, new byte[]{}) + appKey + StringDecoder.decode(new byte[]{}, new byte[]{});
        // The string is encoded in a named charset and decoded again with the platform default, so
        // it keeps its text only where the two charsets agree.
        return new String(s1.getBytes(Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))));
    }

}
