// Stand-in for the Alipay device-security SDK's environment check (common.a): the SDK's own check engine is not
// present, so it reports no condition that forces a fresh registration.
package com.alipay.apmobilesecuritysdk.common;

import android.content.Context;

public final class a {
    public static boolean a(Context context) {
        return false;
    }
}
