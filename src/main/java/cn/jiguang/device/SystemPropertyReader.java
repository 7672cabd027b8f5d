/*
 * Reads system properties through a reflected static getter and picks which one to return from the
 * device vendor name. readVendorId maps the lower-cased vendor name to one of seven getters, each
 * backed by its own static cache field. readSystemProperty does the reflective call and turns any
 * failure into "", logging the property name with the result or the error.
 */
package cn.jiguang.device;

import android.text.TextUtils;

import cn.jiguang.action2.BuildInfo;
import cn.jiguang.logger.Logger2;

import app.util.codec.ByteStringDecoder;

public class SystemPropertyReader {
    public static String cachedValue1 = "";
    public static String cachedValue2 = "";
    public static String cachedValue3 = "";
    public static String cachedValue4 = "";
    public static String cachedValue5 = "";
    public static String cachedValue6 = "";
    public static String cachedValue7 = "";

    // Picks the property to read from the lower-cased vendor name.
    public static String readVendorId() {
        try {
            // A null vendorName throws here and is caught below, giving "".
            String lowerCase = BuildInfo.AppConfig.vendorName.toLowerCase();
            // Tests run in order and the first substring match wins, so a name containing two of
            // the fragments goes to the earlier getter. A name matching none gives "".
            if (lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return getVendorId1();
            }
            if (lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return getVendorId2();
            }
            if (lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))
                    || lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return getVendorId3();
            }
            if (lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return getVendorId4();
            }
            if (lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))
                    || lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return getVendorId5();
            }
            if (lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return getVendorId6();
            }
            if (lowerCase.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return getVendorId7();
            }
        } catch (Throwable unused) {
        }
        return "";
    }

    public static String readSystemProperty(String str) {
        try {
            // Matches a getter that takes one String parameter, holding the property name.
            Class[] clsArr = {String.class};
            Object[] objArr = {str};
            Class<?> cls = Class.forName(ByteStringDecoder.decode(new byte[0], new byte[0]));
            // The class object is passed as receiver, which a static method ignores.
            String str2 = (String) cls.getDeclaredMethod(ByteStringDecoder.decode(new byte[0], new byte[0]), clsArr).invoke(cls, objArr);
            Logger2.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + str + ByteStringDecoder.decode(new byte[0], new byte[0]) + str2);
            return str2;
        } catch (Throwable th) {
            Logger2.error(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + str + ByteStringDecoder.decode(new byte[0], new byte[0]) + th.getMessage());
            return "";
        }
    }

    public static String getVendorId2() {
        // The value is cached only once it is non-empty, so an empty or failed read is tried again
        // on the next call. The other six getters follow the same pattern.
        if (TextUtils.isEmpty(cachedValue2)) {
            cachedValue2 = readSystemProperty(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }
        return cachedValue2;
    }

    public static String getVendorId1() {
        if (TextUtils.isEmpty(cachedValue1)) {
            cachedValue1 = readSystemProperty(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }
        return cachedValue1;
    }

    public static String getVendorId4() {
        if (TextUtils.isEmpty(cachedValue4)) {
            cachedValue4 = readSystemProperty(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }
        return cachedValue4;
    }

    public static String getVendorId3() {
        if (TextUtils.isEmpty(cachedValue3)) {
            cachedValue3 = readSystemProperty(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }
        return cachedValue3;
    }

    public static String getVendorId6() {
        if (TextUtils.isEmpty(cachedValue6)) {
            cachedValue6 = readSystemProperty(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }
        return cachedValue6;
    }

    public static String getVendorId5() {
        if (TextUtils.isEmpty(cachedValue5)) {
            cachedValue5 = readSystemProperty(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }
        return cachedValue5;
    }

    public static String getVendorId7() {
        if (TextUtils.isEmpty(cachedValue7)) {
            cachedValue7 = readSystemProperty(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }
        return cachedValue7;
    }
}
