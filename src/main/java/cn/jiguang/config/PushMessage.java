package cn.jiguang.config;

/** Another app on the device whose push components ComponentHelper found usable. */
public class PushMessage {
    public String action;
    public String category;
    public int targetSdkVersion;
    public String packageName;

    public PushMessage(String action, String category, int targetSdkVersion) {
        this.action = action;
        this.category = category;
        this.targetSdkVersion = targetSdkVersion;
    }
}
