// Stand-in for the Alipay device-security SDK's collector of basic (caller-given) values (device.BasicInfoCollector): its probes and
// the names it reports values under are the SDK's own and not present, so it adds no values.
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class BasicInfoCollector {
    public static Map<String, String> collectBasicInfo(Context context, Map<String, String> args) {
        return new HashMap<String, String>();
    }
}
