// Stand-in for the Alipay device-security SDK's collector of hardware values (device.DeviceInfoCollector): the tree's
// own collector d/c.java (a(Context)) is not in the build yet (it needs storage.f and a device-state class), so this
// adds no values; point SecurityInfoCache at d.c.a and remove this file once d/c.java compiles.
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfoCollector {
    public static Map<String, String> collectDeviceInfo(Context context) {
        return new HashMap<String, String>();
    }
}
