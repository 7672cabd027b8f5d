/*
 * Gathers device properties into a String-to-String map that SecurityInfoCache merges into its
 * cache. collect refreshes DeviceInfo and initialises ContextProvider with the SDK instance, then
 * copies each getter's result under a key produced by StringDecoder. collectMinimal returns at
 * most one entry, added only when a Probe can be constructed. Both methods are static synchronized
 * and also lock the class object inside, which is the same monitor, so the nested lock re-enters
 * without blocking.
 */
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.c.Probe;
import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.util.HashMap;
import java.util.Map;

import app.util.text.codec.StringDecoder;
import CryptoUtils.DeviceInfo;
import app.security.core.support.device.ContextProvider;

public final class DeviceInfoCollector2 {

    /**
     * Returns a new HashMap on each call. If two decoded keys are equal, the later put overwrites
     * the earlier value. A null value from a getter is stored as is, because HashMap accepts null
     * values.
     */
    public static synchronized Map<String, String> collect(Context context) {
        String deviceId;
        Map<String, String> collect;
        synchronized (DeviceInfoCollector2.class) {
            // Refresh and init run on every call, not just the first, and both come before any
            // getter below is read.
            DeviceInfo.refresh();
            ContextProvider.init(APSecuritySdk.getInstance(context));
            collect = new HashMap<>();
            // deviceId is reused as a scratch variable for every value from here on, not only for
            // the device id.
            deviceId = DeviceInfo.getDeviceId();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            // The emulator and root flags are stored as one of two decoded strings rather than
            // booleans, so the map stays String to String.
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isEmulator() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isRooted() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            deviceId = DeviceInfo.getCpuAbi();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getManufacturer();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getHardware();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getProduct();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getDisplay();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getModel();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getBrand();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getFingerprint();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getBootloader();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getIncrementalVersion();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getSerialNumber();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            deviceId = DeviceInfo.getUserAgent();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            // The last value comes from ContextProvider, which was initialised at the top of this
            // method.
            deviceId = ContextProvider.getSdkVersion();
            collect.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            return collect;
        }
    }

    /**
     * Needs no Context. It builds a fresh map every time, so a failure on one call does not affect
     * later calls.
     */
    public static synchronized Map<String, String> collectMinimal() {
        Map<String, String> hashMap;
        synchronized (DeviceInfoCollector2.class) {
            hashMap = new HashMap();
            // The key is decoded before the try block, so a failure in decoding is not caught by
            // it.
            String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
            try {
                // the entry is only added when the probe can be created
                new Probe();
                // The value is always the empty string. Any Throwable from the constructor,
                // including an Error, is swallowed and leaves the map empty.
                hashMap.put(decode, "");
            } catch (Throwable th) {
            }
        }
        return hashMap;
    }
}
