package cn.jiguang.action3;

import android.content.Context;

/**
 * The device facts the config request last sent (app key, vendor id, model, SDK level), kept in
 * the core's preferences so a changed value is noticed and saved again.
 */
public class IdProvider {
    private static final String PREFIX = "config_ids.";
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

    public static String appKey() {
        return PREFIX + "appkey";
    }

    public static String vendorId() {
        return PREFIX + "vendor_id";
    }

    public static String model() {
        return PREFIX + "model";
    }

    public static String sdkVersion() {
        return PREFIX + "sdk_version";
    }

    /** The value saved under one of the keys above; empty when none was saved. */
    public static String get(Context context, String key) {
        String value = PrefsStore.getString(context, key);
        return value == null ? "" : value;
    }

    public void saveAppKey(Context context, String value) {
        PrefsStore.putString(context, appKey(), value);
    }

    public void saveVendorId(Context context, String value) {
        PrefsStore.putString(context, vendorId(), value);
    }

    public void saveModel(Context context, String value) {
        PrefsStore.putString(context, model(), value);
    }

    public void saveSdkVersion(Context context, String value) {
        PrefsStore.putString(context, sdkVersion(), value);
    }
}
