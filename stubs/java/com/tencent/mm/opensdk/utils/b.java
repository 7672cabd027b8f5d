// Stand-in for the WeChat Open SDK's string helper (com.tencent.mm.opensdk.utils.b).
package com.tencent.mm.opensdk.utils;

public final class b {

    // True when the string is null or empty.
    public static boolean b(String s) {
        return s == null || s.length() <= 0;
    }
}
