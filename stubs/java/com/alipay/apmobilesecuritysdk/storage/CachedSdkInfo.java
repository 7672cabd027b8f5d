// Stand-in for the Alipay device-security SDK's short stored record (storage.CachedSdkInfo): three values.
package com.alipay.apmobilesecuritysdk.storage;

public class CachedSdkInfo {
    public final String apdidToken;
    public final String clientKey;
    public final String tokenKey;

    public CachedSdkInfo(String apdidToken, String clientKey, String tokenKey) {
        this.apdidToken = apdidToken;
        this.clientKey = clientKey;
        this.tokenKey = tokenKey;
    }
}
