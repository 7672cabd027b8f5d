// Stand-in for the Alipay device-security SDK's cached device record (storage.CachedInfo): five values. The device
// collector d.c makes one with the five values at once and reads them back as a()..e().
package com.alipay.apmobilesecuritysdk.storage;

public class CachedInfo {
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    public CachedInfo() {
    }

    public CachedInfo(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public void setFirst(String v) { first = v; }
    public void setSecond(String v) { second = v; }
    public void setThird(String v) { third = v; }
    public void setFourth(String v) { fourth = v; }
    public void setFifth(String v) { fifth = v; }

    public String a() { return first; }
    public String b() { return second; }
    public String c() { return third; }
    public String d() { return fourth; }
    public String e() { return fifth; }
}
