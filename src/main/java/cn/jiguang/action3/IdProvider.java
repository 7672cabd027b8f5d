package cn.jiguang.action3;

import android.content.Context;

import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;

/**
 * The device facts the config request last sent (app key, vendor id, model, SDK level), kept in
 * the core's preferences so a changed value is noticed and saved again.
 */
public class IdProvider {
    private static final String GROUP = "cn.jiguang.config.ids";
    private static volatile IdProvider instance;

    public static IdProvider getInstance() {
        if (instance == null) {
            synchronized (IdProvider.class) {
                if (instance == null) {
                    instance = new IdProvider();
                }
            }
        }
        return instance;
    }

    public static ConfigItem<String> appKey() {
        return new ConfigItem<String>(GROUP, "appkey", "");
    }

    public static ConfigItem<String> vendorId() {
        return new ConfigItem<String>(GROUP, "vendor_id", "");
    }

    public static ConfigItem<String> model() {
        return new ConfigItem<String>(GROUP, "model", "");
    }

    public static ConfigItem<String> sdkVersion() {
        return new ConfigItem<String>(GROUP, "sdk_version", "");
    }

    public void saveAppKey(Context context, String value) {
        PrefsHelper.save(context, appKey().setValue(value));
    }

    public void saveVendorId(Context context, String value) {
        PrefsHelper.save(context, vendorId().setValue(value));
    }

    public void saveModel(Context context, String value) {
        PrefsHelper.save(context, model().setValue(value));
    }

    public void saveSdkVersion(Context context, String value) {
        PrefsHelper.save(context, sdkVersion().setValue(value));
    }
}
