/*
 * Schedules and performs a report about an installed app. a checks the enabled flag from the
 * loaded config and, if it is set, hands a task (inner class a) to d.a. The task skips when no
 * JSON was given and under an hour has passed since a stored timestamp; otherwise it calls b,
 * which forwards to c. c either builds one item from the given JSON and rewrites the cached log
 * string, or rebuilds items from the cached string. It then passes any items to e.a().a.
 */
package cn.jiguang.ae;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import cn.jiguang.action3.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public class b {

    /**
     * 上报入口
     * @param context
     * @param jsonObject 为null时使用已缓存的数据上报，一小时内不重复执行
     */
    public static void a(Context context, JSONObject jsonObject) {
        String msg;
        String tag;
        try {
            // The tag and message differ only by whether new data was supplied; the choice affects
            // nothing but logging.
            if (jsonObject == null) {
                tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            cn.jiguang.filelog.Logger2.debug(tag, msg);

            // A failure while loading the config lands in the catch below, so no task is queued.
            boolean allowed = cn.jiguang.components.ConfigLoader.load(context).enabled;
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + allowed);

            if (allowed) {
                cn.jiguang.ak.d.a(new a(context, jsonObject));
            }
        } catch (Throwable ex) {
            cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
        }
    }
    
    /**
     * Only delegates to c; the scheduled task enters here.
     */
    public static void b(Context context, JSONObject jsonObject) {
       c(context, jsonObject);
    }
    
    /**
     * 执行上报操作
     * @param context
     * @param jsonObject 不为null时据其内容生成上报项并缓存，为null时使用已缓存的数据上报
     */
    public static void c(Context context, JSONObject jsonObject) {
        try {
            // The timestamp is saved before any check. Runs that return early, such as with a
            // missing nested object or an empty cache, still update it.
            cn.jiguang.action2.PrefsUtils.saveTimestampNow(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String appLogs = PrefsStore.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + appLogs);

            List<cn.jiguang.af.c> items;

            if (jsonObject != null) {
                JSONObject tips;
                // Without the nested object the run ends here: the cache is not rewritten and
                // nothing is sent.
                try {
                    tips = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Throwable ex) {
                    byte[] tagBytes = new byte[8];
                    tagBytes[0] = -61;
                    tagBytes[1] = 64;
                    tagBytes[2] = -24;
                    tagBytes[3] = 124;
                    tagBytes[4] = -20;
                    tagBytes[5] = 84;
                    tagBytes[6] = -28;
                    tagBytes[7] = 115;
                    cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(tagBytes, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
                    return;
                }
                // An absent flag counts as 1, absent names become empty strings, and an absent
                // hashCode becomes 0.
                int flag = tips.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                String packageName = tips.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                String activityName = tips.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                int hashCode = tips.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Only flag 1 can produce an item, and only if the package lookup succeeds. 128 is
                // PackageManager.GET_META_DATA.
                if (flag == 1) {
                    ApplicationInfo appInfo;
                    try {
                        appInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
                    } catch (Throwable ex) {
                        cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
                        // An uninstalled package or an empty name fails the lookup. That yields no
                        // item, but the cache is still rewritten below.
                        appInfo = null;
                    }

                    if (appInfo != null) {
                        items = new ArrayList<>();
                        // A single item carries the package, the activity, the app's
                        // targetSdkVersion, the hashCode and two fixed values.
                        cn.jiguang.af.c item = new cn.jiguang.af.c();
                        item.a = packageName;
                        item.b = activityName;
                        item.c = appInfo.targetSdkVersion;
                        item.i = 1;
                        item.j = hashCode;
                        item.g = 4;
                        items.add(item);
                    } else {
                        items = null;
                    }
                } else {
                    items = null;
                }

                // For every flag value, even when no item was built, the cached string is passed
                // with the new values through ah.d.a and ah.c.a, and the result is written back.
                String out = cn.jiguang.ah.c.a(cn.jiguang.ah.d.a(appLogs, packageName, activityName, flag));
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + out);
                
                PrefsStore.putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), out);
            } else {
                // With no new data and nothing cached there is nothing to rebuild, so the run
                // stops.
                if (appLogs == null || TextUtils.isEmpty(appLogs)) {
                    byte[] tagBytes = new byte[8];
                    tagBytes[0] = -6;
                    tagBytes[1] = 48;
                    tagBytes[2] = -47;
                    tagBytes[3] = 12;
                    tagBytes[4] = -43;
                    tagBytes[5] = 36;
                    tagBytes[6] = -35;
                    tagBytes[7] = 3;
                    cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(tagBytes, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Items are rebuilt from the cached string by the two ah.c.a overloads.
                items = cn.jiguang.ah.c.a(context, cn.jiguang.ah.c.a(appLogs));
            }

            // A null list means nothing is sent.
            if (items != null) {
                cn.jiguang.ah.e.a().a(context, new cn.jiguang.af.a(), items);
            }
        } catch (Throwable ex) {
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
        }
    }

    /**
     * A task that carries the Context and the optional JSON to run. The constructor also sets the
     * inherited d_3.
     */
    public static class a extends cn.jiguang.ak.e {
        public Context a_5;
        public JSONObject b_3;

        public a(Context context, JSONObject jsonObject) {
            this.a_5 = context;
            this.b_3 = jsonObject;
            d_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public void a() {
            try {
                long lastTime = cn.jiguang.action2.PrefsUtils.getLongTimestamp(a_5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long now = System.currentTimeMillis();
                // 没有新数据且距上次不足一小时时跳过
                if (b_3 == null && now - lastTime < 3600000L) {
                    cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Exceptions from b are caught in c, so this catch mainly covers the timestamp
                    // read.
                    b.b(a_5, b_3);
                }
            } catch (Throwable ex) {
                cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
            }
        }
    }
}
