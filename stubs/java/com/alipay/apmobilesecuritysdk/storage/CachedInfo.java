// Stand-in for the Alipay device-security SDK's cached device token record (storage.CachedInfo): five values.
package com.alipay.apmobilesecuritysdk.storage;

public class CachedInfo {
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    public void setFirst(String v) { first = v; }
    public void setSecond(String v) { second = v; }
    public void setThird(String v) { third = v; }
    public void setFourth(String v) { fourth = v; }
    public void setFifth(String v) { fifth = v; }
}
