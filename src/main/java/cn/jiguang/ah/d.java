package cn.jiguang.ah;

import org.json.JSONArray;
import org.json.JSONObject;

/** Updates the cached app list with one app of a server command: flag 1 adds it, else drops it. */
public class d {
    public static JSONArray a(String appLogs, String packageName, String activityName, int flag) {
        JSONArray list = c.a(appLogs);
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            if (entry != null && !packageName.equals(entry.optString(c.PACKAGE))) {
                out.put(entry);
            }
        }
        if (flag == 1) {
            try {
                out.put(new JSONObject().put(c.PACKAGE, packageName).put(c.ACTIVITY, activityName));
            } catch (Throwable ignored) {
            }
        }
        return out;
    }
}
