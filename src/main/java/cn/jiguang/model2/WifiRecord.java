package cn.jiguang.model2;

/** One Wi-Fi network as WifiInfoCollector reads it: the connected one or a scan result. */
public class WifiRecord {
    public long time;
    public String bssid;
    public String ssid;
    public int signalLevel;
    public String capabilities;

    @Override
    public String toString() {
        return "WifiRecord{time=" + time + ", bssid=" + bssid + ", ssid=" + ssid
                + ", signalLevel=" + signalLevel + ", capabilities=" + capabilities + "}";
    }
}
