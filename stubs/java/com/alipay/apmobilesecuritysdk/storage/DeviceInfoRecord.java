// Stand-in for the Alipay device-security SDK's stored device record (storage.DeviceInfoRecord): token, keys and
// device values.
package com.alipay.apmobilesecuritysdk.storage;

public class DeviceInfoRecord {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;

    public DeviceInfoRecord(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
