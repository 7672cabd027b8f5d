// Stand-in for the Alipay device-security SDK's collector of extended (app and environment) values (device.ExtendedInfoCollector): its probes and
// the names it reports values under are the SDK's own and not present, so it adds no values.
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ExtendedInfoCollector {
    public static Map<String, String> collectExtendedInfo(Context context, Map<String, String> args) {
        return new HashMap<String, String>();
    }
}
