/*
 * Gathers many device, network, telephony and system descriptors into a new string map keyed by
 * decoded names. First it resolves the Wi-Fi BSSID and SSID from SessionState, using the stored
 * CachedInfo when a live value is empty. It packs those two values into a CachedInfo, serializes
 * it as JSON and saves the same blob through two f.a calls, the second also given the context. It
 * then adds one entry per SessionState, DeviceInfo or CryptoUtils lookup, plus three entries fixed
 * to empty strings, and returns the map.
 */
package com.alipay.apmobilesecuritysdk.d;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.storage.CachedInfo;
import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.module.common.device.SessionState;
import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public final class c {
    public static Map<String, String> a(Context ctx) {
        // SessionState is fetched for the SDK instance bound to this context. Its instance methods
        // supply the Wi-Fi, network, sensor, package and settings values below.
        SessionState appKey = SessionState.getInstance(APSecuritySdk.getInstance(ctx));
        Map<String, String> params = new HashMap<>();
        // May be null; the fallback block checks for that before reading it.
        CachedInfo info = com.alipay.apmobilesecuritysdk.storage.DeviceInfoReader.readDeviceInfo(ctx);
        String bssid = appKey.getBssid(ctx);
        String ssid = appKey.getSsid(ctx);
        // Stored values fill in what the live lookup left empty
        if(info != null) {
            // Example: if the live BSSID is empty but the stored info holds one, the stored value
            // goes into both the saved JSON and the returned map. A non-empty live value is kept.
            if(StringUtils.isEmpty(bssid)) {
                bssid = info.b();
            }
            if(StringUtils.isEmpty(ssid)) {
                ssid = info.e();
            }
        }
        // Only the resolved BSSID and SSID are passed in; the other three constructor arguments
        // are empty strings.
        CachedInfo cached = new CachedInfo("", bssid, "", "", ssid);
        if(ctx != null) {
            try {
                JSONObject json = new JSONObject();
                // The five getters a through e are each written under their own decoded key, in
                // that order.
                json.put(ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), cached.a());
                json.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), cached.b());
                json.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), cached.c());
                json.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), cached.d());
                json.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), cached.e());
                // The same serialized string goes to both saves, so the two hold identical
                // content.
                String blob = json.toString();
                com.alipay.apmobilesecuritysdk.f.a.a(
                        ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}),
                        ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}),
                        blob);
                // This overload also receives the context, unlike the call above.
                com.alipay.apmobilesecuritysdk.f.a.a(
                        ctx,
                        ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}),
                        ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}),
                        blob);
            } catch(Exception ex) {
                // Any failure while building or saving the JSON is logged and swallowed, so
                // collecting the parameters below still goes ahead.
                com.alipay.apmobilesecuritysdk.c.a.a(ex);
            }
        }
        // Fixed empty value: the key is always present but carries no data.
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), "");
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), bssid);
        // The static SessionState lookups take only the context or no argument; they do not use
        // the SDK-bound instance.
        String deviceIdentifier = SessionState.getDeviceIdentifier(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}),
                        deviceIdentifier);
        String subscriberInfo = SessionState.getSubscriberInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), subscriberInfo);
        String simInfo = SessionState.getSimInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), simInfo);
        String secureSetting = app.device.DeviceInfo.getSecureSetting(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), secureSetting);
        String networkInfo = appKey.getNetworkInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), networkInfo);
        // Stores the SSID after any fallback to the cached value above.
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), ssid);
        String osVersion = SessionState.getOsVersion();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), osVersion);
        String sensorInfo = appKey.getSensorInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), sensorInfo);
        String buildInfo = SessionState.getBuildInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), buildInfo);
        String cpuInfo = SessionState.getCpuInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), cpuInfo);
        String memoryInfo = SessionState.getMemoryInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), memoryInfo);
        String kernelInfo = SessionState.getKernelInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), kernelInfo);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), "");
        String screenInfo = SessionState.getScreenInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), screenInfo);
        String bootTime = SessionState.getBootTime();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), bootTime);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), "");
        // The only lookup passed through StringUtils.safeString before it is stored.
        String localeInfo = StringUtils.
                safeString(
                        SessionState.
                                getLocaleInfo(ctx));
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), localeInfo);
        String packageInfo = appKey.getPackageInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), packageInfo);
        // Serial number, manufacturer and brand come from CryptoUtils.DeviceInfo rather than
        // SessionState.
        String serialNumber = CryptoUtils.DeviceInfo.getSerialNumber();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), serialNumber);
        String basebandInfo = SessionState.getBasebandInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), basebandInfo);
        String timeZone = SessionState.getTimeZone();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), timeZone);
        String language = SessionState.getLanguage();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), language);
        String uptime = SessionState.getUptime();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), uptime);
        String hardwareInfo = SessionState.getHardwareInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), hardwareInfo);
        String boardInfo = SessionState.getBoardInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), boardInfo);
        String storageInfo = SessionState.getStorageInfo(ctx);
        params.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}),
                storageInfo);
        String batteryInfo = SessionState.getBatteryInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), batteryInfo);
        String settingsInfo = appKey.getSettingsInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), settingsInfo);
        String manufacturer = CryptoUtils.DeviceInfo.getManufacturer();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), manufacturer);
        String brand = CryptoUtils.DeviceInfo.getBrand();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), brand);
        String audioInfo = SessionState.getAudioInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), audioInfo);
        String accountInfo = SessionState.getAccountInfo(ctx);
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), accountInfo);
        String productInfo = SessionState.getProductInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), productInfo);
        String radioInfo = SessionState.getRadioInfo();
        params.put(ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}), radioInfo);
        // The map holds one entry per distinct decoded key; a repeated key would keep only its
        // last value.
        return params;
    }
}
