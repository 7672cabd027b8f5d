// Stand-in for the Alipay device-security SDK's stored device record (storage.DeviceInfoRecord): token, keys and
// device values.
package com.alipay.apmobilesecuritysdk.storage;

public class DeviceInfoRecord {
    public final String apdidToken;
    public final String clientKey;
    public final String tokenKey;
    public final String macAddress;
    public final String imsi;

    public DeviceInfoRecord(String apdidToken, String clientKey, String tokenKey, String macAddress, String imsi) {
        this.apdidToken = apdidToken;
        this.clientKey = clientKey;
        this.tokenKey = tokenKey;
        this.macAddress = macAddress;
        this.imsi = imsi;
    }
}
