// Stand-in for the Alipay device-security SDK's short stored record (storage.CachedSdkInfo): three values.
package com.alipay.apmobilesecuritysdk.storage;

public class CachedSdkInfo {
    public final String first;
    public final String second;
    public final String third;

    public CachedSdkInfo(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
