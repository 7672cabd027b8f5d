/*
 * Static helpers: uppercase hex encoding, appending values to strings kept in a settings store, a
 * freshness check against a cached timestamp, and generators for random bytes and UUID strings.
 * The only state they touch is the settings store passed in and the SpCache entry read by
 * isCacheValid.
 */
package com.cmic.gen.sdk.cache;

import android.text.TextUtils;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.config.SdkConfig;

import java.security.SecureRandom;
import java.util.UUID;

import app.util.codec.ByteStringDecoder;

public class NetworkUtils {

    public static final char[] HEX_CHARS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Each byte becomes two hex digits, high nibble first, so the output is twice the input
     * length; for example, byte 0xA7 yields "A7". A null or empty array yields "".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) return "";
        char[] out = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            // The mask is needed because b is sign-extended to int before the shift, which would
            // leave high bits set for negative bytes.
            out[i++] = HEX_CHARS[(b >>> 4) & 0x0F];
            out[i++] = HEX_CHARS[b & 0x0F];
        }
        return new String(out);
    }

    /**
     * An empty or missing stored value is replaced by str. Otherwise the old value, a separator
     * and str are joined, so repeated calls grow the string and keep duplicates.
     */
    public static void appendPrefValue(SettingsStore prefs, String str) {
        if (TextUtils.isEmpty(prefs.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
            prefs.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str);
        } else {
            prefs.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    prefs.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        }
    }

    /**
     * Same empty-or-append rule as appendPrefValue, applied through its own key expressions.
     */
    public static void appendPrefValueAlt(SettingsStore prefs, String str) {
        if (TextUtils.isEmpty(prefs.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
            prefs.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str);
        } else {
            prefs.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    prefs.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        }
    }

    /**
     * Same empty-or-append rule, again with its own key expressions.
     */
    public static void appendPrefValueTail(SettingsStore prefs, String str) {
        if (TextUtils.isEmpty(prefs.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
            prefs.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str);
        } else {
            prefs.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    prefs.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        }
    }

    /**
     * Treats getRetryCount as hours. A timestamp saved at time T with a count of 2 stays valid
     * until T plus 7,200,000 ms. A missing timestamp reads as 0.
     */
    public static boolean isCacheValid(SdkConfig config) {
        long lastSaved = SpCache.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        return lastSaved + config.getRetryCount() * 60 * 60 * 1000 >= System.currentTimeMillis();
    }

    public static byte[] generateRandomBytes() {
        // Returns 16 bytes (128 bits), drawn from a new SecureRandom on each call.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static String randomUuidCompact() {
        String pattern = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // replaceAll treats the pattern as a regular expression, while uuidStripped below does a
        // literal replace.
        return UUID.randomUUID().toString().replaceAll(pattern, "");
    }

    public static String randomUuid() {
        // Standard 36-character form with hyphens.
        return UUID.randomUUID().toString();
    }

    public static String uuidStripped() {
        return randomUuid().replace(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }
}
