// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper (vendor SDK, not on Maven Central).
// The host has no vendor id service: InitSdk answers the SDK's "device not supported" code and
// never calls the listener back, as the SDK does on such a device.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnabled,
                              com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static int InitSdk(Context context, boolean logEnabled,
                              com.bun.supplier.IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
