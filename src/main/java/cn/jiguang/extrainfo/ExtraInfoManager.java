package cn.jiguang.extrainfo;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import cn.jiguang.d.DeviceInfo;
import cn.jiguang.filelog.Logger2;

/**
 * Extra device information by level: the device info JSON the core builds for a level
 * (cn.jiguang.device.DeviceInfo.getDeviceInfoJson) as a map, and reported under a code.
 */
public class ExtraInfoManager {
    private static final ExtraInfoManager INSTANCE = new ExtraInfoManager();

    public static ExtraInfoManager getInstance() {
        return INSTANCE;
    }

    /** The level's device info as name/value pairs; empty when the level has none. */
    public static Map<String, String> buildInfoMap(Context context, int level) {
        Map<String, String> map = new HashMap<>();
        try {
            String json = cn.jiguang.device.DeviceInfo.getDeviceInfoJson(context, level);
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.optString(key));
                }
            }
        } catch (Throwable e) {
            Logger2.warn("ExtraInfoManager", "info of level " + level + " failed: " + e);
        }
        return map;
    }

    public void sendCode(Context context, int code) {
        sendCodeWithExtra(context, code, null);
    }

    /** Reports the info of level {@code code}, with {@code extra} when given. */
    public void sendCodeWithExtra(Context context, int code, String extra) {
        Map<String, String> info = buildInfoMap(context, code);
        if (info.isEmpty()) {
            return;
        }
        JSONObject report = new JSONObject(info);
        try {
            if (!TextUtils.isEmpty(extra)) {
                report.put("extra", extra);
            }
        } catch (Throwable ignored) {
        }
        DeviceInfo.reportEvent(context, report);
    }
}
