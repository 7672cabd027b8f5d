/*
 * Reads JVM system properties under encoded keys and reports whether each holds a given value,
 * ignoring case.
 */
package cn.jiguang.idservice;

import android.text.TextUtils;

import lib.app.util.codec.StringDecoder;

public class PropertyChecker {
    public static boolean checkPropertyEnabled() {
        String property = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // True only when the property is set and equals the expected value; a missing or empty
        // property gives false.
        if (TextUtils.isEmpty(property) || !property.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        return true;
    }

    public static boolean checkPropertyDisabled() {
        String property = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // True for any non-empty value other than the one compared against; missing, empty or
        // matching gives false.
        if (TextUtils.isEmpty(property) || property.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        return true;
    }
}
