/*
 * Builds, queues, stores and sends event reports for an Android app. Events arrive through the
 * Bundle dispatch methods or the direct record methods and pass through
 * d(Context,int,String,JSONObject,boolean). That method merges them with two extra parameter
 * objects from cn.jiguang.br.a, checks their size and length, and wraps each one as a report
 * holding header fields, device info and a content object with the event name and params. A report
 * is then handled in one of three ways: sent at once while flag k is set, buffered in i_3, or
 * buffered in j. Each buffer is mirrored to newline-separated text storage so it survives a
 * reload. i_3 goes out once it holds 50 entries or 10 seconds have passed since the last send; j
 * goes out only when e(Context,String,JSONObject) gets a null report. Three lock objects guard the
 * two buffers and the two single stored reports that j(Context) drains.
 */
package cn.jiguang.bp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

/**
 * 遥测上报管理器
 * 负责数据的上报、缓存和调度
 */
public class i {
    /**
     * Set only on the first call to h(Context), which then takes the branch that may record a
     * second event; it is cleared there and never set again.
     */
    public static boolean a_4 = true;
    /**
     * Cleared by b(Context) and set by d(Context); b(Context,boolean) copies it into every device
     * info object as 1 or 0.
     */
    public static boolean b = true;
    /**
     * Start time in milliseconds, written once by a(Context,boolean) while it is still zero;
     * b(Context,boolean) reports the whole seconds elapsed since it.
     */
    public static long c_3;
    /**
     * Written together with c_3, but only when g.k(context) is true; device info reports it as 1
     * when non-zero and 0 otherwise.
     */
    public static long d_3;
    /**
     * Filtered and prefixed parameters from f(Context,Bundle); a(int,String,...) lays them over
     * each event's params, so on a shared key this object's value wins.
     */
    public static JSONObject h_3;
    /**
     * Buffer for the size- and time-triggered batches of d(Context,String,JSONObject). It starts
     * null and is loaded from storage on first use; read or replace it only while holding f_3.
     */
    public static JSONArray i_3;
    /**
     * Second buffer, used by e(Context,String,JSONObject) and guarded by e_3. It holds at most
     * 1000 entries before new reports are refused, and it is set back to null after each flush so
     * the next call reloads it from storage.
     */
    public static JSONArray j;
    /**
     * Set once a matching link is accepted by a(Context,Intent). After that, later intents are
     * ignored, d's task sends reports at once instead of queuing them, and f(Context,JSONObject)
     * posts each report immediately. It is never cleared.
     */
    public static boolean k;
    /**
     * Scheme of the accepted link; b() returns it and f(Context,JSONObject) puts it into every
     * immediate packet.
     */
    public static String l;
    /**
     * Query parameter value of the accepted link; c() returns it for the immediate packets.
     */
    public static String m;
    /**
     * Guards j. e(Context,String,JSONObject) calls j(Context) while holding it, so the lock order
     * is this one first and g_3 second.
     */
    public static final Object e_3 = new Object();
    /**
     * Guards i_3. d(Context,String,JSONObject) also calls j(Context) under it, so g_3 is always
     * taken after this lock and never before it.
     */
    public static final Object f_3 = new Object();
    /**
     * Guards the two stored single reports: e(Context,int,...) writes them and j(Context) sends
     * and clears them. None of the code here takes e_3 or f_3 while holding this lock; keep it
     * that way when editing.
     */
    public static final Object g_3 = new Object();

    /**
     * Converts an incoming action Bundle into the Bundle shape that a(Context,Bundle,boolean)
     * expects. It reads an action, a name and an int code and joins name, a separator and code
     * into nameKey. Each of the four known actions sets its own action string and nameKey, and the
     * fourth also adds a JSON params string that holds the name. The first two actions also run
     * the link check on the bundled Intent first. An unknown action or a null bundle does nothing,
     * and the result is always null.
     */
    public static Object a(Context context, Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String action = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int code = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing name is concatenated as the text null; a missing int key reads as 0, so a
        // bundle with neither yields null, the separator, then 0.
        String nameKey = name + StringDecoder.decode(new byte[]{}, new byte[]{}) + code;
        // The Intent may be absent; a(Context,Intent) returns early on null, so the first two
        // branches tolerate that.
        Intent intent = (Intent) bundle.getParcelable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + action);
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + intent);
        Bundle actionBundle;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            a(context, intent);
            actionBundle = new Bundle();
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), nameKey);
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            a(context, intent);
            actionBundle = new Bundle();
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), nameKey);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            actionBundle = new Bundle();
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), nameKey);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            actionBundle = new Bundle();
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), nameKey);
            JSONObject params = new JSONObject();
            try {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            } catch (Throwable ignored) {
            }
            actionBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), params.toString());
        } else {
            return null;
        }
        // Always dispatched with simple false, so events coming through this path keep the full
        // device info.
        a(context, actionBundle, false);
        return null;
    }

    /**
     * Routes an action to a method on the cn.jiguang.bs.c singleton, passing the name and, for
     * some actions, a value or parsed params. Any exception, including one from a null bundle, is
     * swallowed. The result is always null.
     */
    public static Object a(Context context, Bundle bundle, boolean simple) {
        try {
            String action = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String name = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                String value = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cn.jiguang.bs.c.a().a(value, name);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                cn.jiguang.bs.c.a().a(name);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                cn.jiguang.bs.c.a().b(name);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // c(String) turns a missing or invalid params string into an empty object, so the
                // singleton never receives null here.
                JSONObject params = c(bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                cn.jiguang.bs.c.a().a(context, simple, name, params);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                cn.jiguang.bs.c.a().c(name);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                cn.jiguang.bs.c.a().b();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Builds the report header: an id from f.f, a key from g.c, the type, the current time, a
     * random UUID and the device info object. If any step throws, the partly filled report is
     * still returned, so readers must tolerate missing fields.
     */
    public static JSONObject a(Context context, int type, boolean simple) {
        JSONObject report = new JSONObject();
        try {
            long id = f.f(context);
            String key = cn.jiguang.bs.g.c(context);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            // The UUID object is stored as is; when the report is serialised its toString form is
            // written, so every report, including a resend of the same event, gets a distinct id.
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UUID.randomUUID());
            JSONObject deviceInfo = b(context, simple);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo);
        } catch (Throwable e) {
            cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return report;
    }

    // 复制 target，并用 source 中的键值覆盖
    public static JSONObject a(JSONObject source, JSONObject target) {
        // Both inputs are copied through a toString and parse round trip, so neither argument is
        // changed and the result shares no nested objects with them. A null or unparsable input
        // counts as empty. For example, target {a:1,b:2} with source {b:3} gives {a:1,b:3}.
        JSONObject result;
        if (target == null) {
            result = new JSONObject();
        } else {
            try {
                result = new JSONObject(target.toString());
            } catch (Throwable e) {
                result = new JSONObject();
            }
        }
        JSONObject sourceCopy;
        if (source == null) {
            sourceCopy = new JSONObject();
        } else {
            try {
                sourceCopy = new JSONObject(source.toString());
            } catch (Throwable e) {
                sourceCopy = new JSONObject();
            }
        }
        // Keys come from the copy of source, so its values are written last and win over target's
        // on every duplicate key.
        Iterator<String> keys = sourceCopy.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                result.put(key, sourceCopy.get(key));
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Builds the content object and puts it into report. params is changed in place: four fields
     * are added to it (a fixed marker, a 1 or 0 flag from g.l, a value from g.e and Build.BRAND)
     * before h_3 is merged over it. A null params throws at the first put; the throw is swallowed
     * and report keeps whatever content it had before.
     */
    public static void a(int type, String eventName, JSONObject params, JSONObject report, Context context) {
        try {
            JSONObject content = new JSONObject();
            content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.bs.g.l(context) ? 1 : 0);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.bs.g.e(context));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
            // a(h_3, params) copies params and then overwrites it with h_3's keys, so the filtered
            // values from f(Context,Bundle) win over an event's own params on any shared key.
            JSONObject merged = h_3 != null ? a(h_3, params) : params;
            content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), merged);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Records a fixed event with empty params through c(Context,String,JSONObject), that is with
     * type 0 and full device info.
     */
    public static void a(Context context) {
        c(context, StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject());
    }

    /**
     * Stores a single report for one of two special event names; any other name is ignored by e.
     */
    public static void a(Context context, int type, String eventName, JSONObject params, boolean simple) {
        e(context, type, eventName, params, simple);
    }

    /**
     * Accepts at most one link Intent per process. The link must have data, a query parameter
     * under a fixed key, a scheme and a host equal to a fixed value. Any failed check returns
     * quietly and leaves k false, so a later intent can still match.
     */
    public static void a(final Context context, Intent intent) {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + intent);
        if (k) {
            return;
        }
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
        if (data == null) {
            return;
        }
        String param = data.getQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (param == null) {
            return;
        }
        String scheme = data.getScheme();
        if (scheme == null) {
            return;
        }
        String host = data.getHost();
        if (host == null) {
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(host)) {
            return;
        }
        cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + intent);
        // Uses the same readiness sum as i(Context). Only when it is positive are k, m and l set
        // and a report sent at once; otherwise nothing is stored and the error below is logged.
        if (cn.jiguang.bs.g.a(context) + cn.jiguang.bs.g.b(context) > 0L) {
            k = true;
            m = param;
            l = scheme;
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + m);
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
            // The task builds a full report with type 0 and hands it to f(Context,JSONObject).
            // Because k is already true by then, that call posts a second task that does the
            // actual send.
            f.a(new Runnable() {
                @Override
                public void run() {
                    JSONObject report = i.b(context, 0,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), false);
                    i.a(context, report);
                }
            });
            return;
        }
        cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * There is no null check on bundle here; a null bundle throws. A missing or invalid params
     * string becomes an empty object, and allowedKeys decides which reserved-prefix keys are
     * accepted.
     */
    public static void a(Context context, Bundle bundle, Set<String> allowedKeys) {
        a(context,
                bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                c(bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))), allowedKeys);
    }

    /**
     * A non-null report is appended to buffer j; a null report flushes that buffer, which is how
     * d's task triggers the flush.
     */
    public static void a(Context context, String eventName, JSONObject params) {
        e(context, eventName, params);
    }

    /**
     * Rejects the whole event, with no partial send, if any param key starts with the reserved
     * prefix after trimming and is not in allowedKeys. A null set accepts no such key. The set is
     * checked against the untrimmed key, so " x" with a leading space only passes if the set
     * contains " x" exactly.
     */
    public static void a(Context context, String eventName, JSONObject params, Set<String> allowedKeys) {
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.trim().startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    && (allowedKeys == null || !allowedKeys.contains(key))) {
                cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        // Event names that start with the reserved prefix are refused outright, whatever
        // allowedKeys holds. A null eventName or params throws here before any queuing.
        if (eventName.trim().startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Events accepted here are queued with type 1; the other public entry points use type 0.
        d(context, 1, eventName, params, false);
    }

    /**
     * Type 0 entry point that lets the caller choose simple; with simple true, d's task always
     * stores the report in buffer j.
     */
    public static void a(Context context, String eventName, JSONObject params, boolean simple) {
        d(context, 0, eventName, params, simple);
    }

    /**
     * Stamps each event's nested content with the current g.d value, then wraps the array with two
     * fixed fields, f.l and g.d, and passes the packet to f.a. The events array is changed in
     * place. If any element lacks the nested object, the exception skips the send for the whole
     * batch and nothing is retried here.
     */
    public static void a(Context context, JSONArray events) {
        JSONObject packet = new JSONObject();
        try {
            for (int index = 0; index < events.length(); index++) {
                events.getJSONObject(index)
                        .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.bs.g.d(context));
            }
            packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f.l(context));
            packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.bs.g.d(context));
            packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), events);
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + packet);
            f.a(context, packet);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends only while k is set; otherwise the report is dropped.
     */
    public static void a(Context context, JSONObject report) {
        f(context, report);
    }

    /**
     * Adds the extra section to report. Each entry from a.a(context).b() contributes its key and
     * the value of its own b(). Before that section is attached, the string form of
     * a.a(context).c() is passed to d.a. If anything throws, report is returned unchanged, without
     * the section.
     */
    public static void a(Context context, JSONObject params, JSONObject report) {
        try {
            JSONObject wrapper = new JSONObject();
            JSONObject values = new JSONObject();
            for (Map.Entry<String, cn.jiguang.bq.a> entry : a.a(context).b()) {
                values.put(entry.getKey(), entry.getValue().b());
            }
            d.a(context, a.a(context).c().toString());
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), values);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), wrapper);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sets the start time at most once per process, and only when skip is false and the package
     * name equals f.g(context). A skipped or refused call leaves c_3 at zero, so a later call can
     * still set it. It is synchronized so two callers cannot both see zero.
     */
    public static synchronized void a(Context context, boolean skip) {
        if (0L != c_3) {
            return;
        }
        if (skip) {
            return;
        }
        if (!context.getPackageName().equals(f.g(context))) {
            return;
        }
        c_3 = System.currentTimeMillis();
        // When g.k reports true, d_3 is stamped, the stored value is set to false through
        // g.a(context,false) and a fixed event is recorded; the next process start will not take
        // this branch unless the value is set again elsewhere.
        if (cn.jiguang.bs.g.k(context)) {
            d_3 = System.currentTimeMillis();
            cn.jiguang.bs.g.a(context, false);
            c(context, StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject());
        }
    }

    public static boolean a() {
        return k;
    }

    /**
     * True for two fixed event names. Both buffers skip appending reports for these names, though
     * the flush logic around them still runs.
     */
    public static boolean a(String eventName) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName)) {
            return true;
        }
        return false;
    }

    /**
     * true means the event is rejected for an over-long name or key; values may be truncated in
     * place as a side effect.
     */
    public static boolean a(String eventName, JSONObject params) {
        return b(eventName, params);
    }

    public static String b() {
        return l;
    }

    /**
     * Parses newline-separated stored text into reports. Empty lines are skipped and unparsable
     * lines are dropped without error. Because storage writes a newline before each record, text
     * like a newline, {"a":1}, a newline and bad gives an array of one object. Null content gives
     * an empty array.
     */
    public static JSONArray b(String content) {
        JSONArray array = new JSONArray();
        if (content != null) {
            String[] lines = content.split("\n");
            if (lines != null) {
                for (int index = 0; index < lines.length; index++) {
                    cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + index
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + lines[index]);
                    try {
                        if (!TextUtils.isEmpty(lines[index])) {
                            array.put(new JSONObject(lines[index]));
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return array;
    }

    /**
     * Full report: header, extra section from a(Context,JSONObject,JSONObject) and content.
     */
    public static JSONObject b(Context context, int type, String eventName, JSONObject params, boolean simple) {
        return f(context, type, eventName, params, simple);
    }

    /**
     * Takes the device info from the g cache when it is ready and collects it afresh otherwise,
     * then adds four runtime fields on top. If collection returns null, an empty object is used,
     * so the runtime fields are still present.
     */
    public static JSONObject b(Context context, boolean simple) {
        JSONObject deviceInfo = new JSONObject();
        try {
            g cache = g.a(context);
            if (cache.a()) {
                JSONObject cached = cache.c();
                if (cached != null) {
                    deviceInfo = cached;
                }
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceInfo);
            } else {
                JSONObject collected = c(context, simple);
                if (collected != null) {
                    deviceInfo = collected;
                }
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceInfo);
            }
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), d_3 != 0L ? 1 : 0);
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b ? 1 : 0);
            // Whole seconds since c_3, truncated: with c_3 set 90 750 ms ago the value is 90. If
            // c_3 is still zero, the result is counted from the Unix epoch.
            long elapsedSeconds = (System.currentTimeMillis() - c_3) / 1000L;
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elapsedSeconds);
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.bs.g.d(context));
        } catch (Throwable e) {
            cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return deviceInfo;
    }

    /**
     * Clears b before calling h, so the event h records already carries b as 0 in its device info.
     */
    public static void b(Context context) {
        b = false;
        h(context);
    }

    /**
     * Same as a(Context,Bundle,Set) with a null set, so any param key with the reserved prefix
     * rejects the event.
     */
    public static void b(Context context, Bundle bundle) {
        a(context,
                bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                c(bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))), null);
    }

    /**
     * Appends to buffer i_3 and may flush it.
     */
    public static void b(Context context, String eventName, JSONObject report) {
        d(context, eventName, report);
    }

    /**
     * Appends a leading newline and the report to the storage for i_3, which is why b(String)
     * skips empty lines. A null report goes to bs.f.a with null instead;
     * d(Context,String,JSONObject) calls it that way right after a flush.
     */
    public static void b(Context context, JSONObject report) {
        String content = report != null ? report.toString() : null;
        if (content != null) {
            cn.jiguang.bs.f.b(context, "\n" + content);
        } else {
            cn.jiguang.bs.f.a(context, content);
        }
    }

    // 校验长度：事件名或参数名超过 256 时返回 true，超长的参数值会被截断
    public static boolean b(String eventName, JSONObject params) {
        // The keys iterator is taken before any put, but each put is followed at once by a return,
        // so the iteration never continues after params changes.
        Iterator<String> keys = params.keys();
        if (eventName.length() > 256) {
            cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName);
            return true;
        }
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.length() > 256) {
                cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
                return true;
            }
            Object value = params.opt(key);
            // Values are measured by their String.valueOf form, so numbers, nested objects and
            // arrays count by their JSON text length.
            if (String.valueOf(value).length() <= 256) {
                continue;
            }
            // For an array, only items whose text is longer than 256 characters are cut, and those
            // become strings. Shorter items keep their type, and the array is replaced by a new
            // one.
            if (value instanceof JSONArray) {
                JSONArray values = (JSONArray) value;
                JSONArray truncated = new JSONArray();
                for (int index = 0; index < values.length(); index++) {
                    Object item = values.opt(index);
                    if (String.valueOf(item).length() > 256) {
                        cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + item);
                        // substring(0, 257) keeps the first 257 characters, so a 300-character
                        // item becomes 257 characters long.
                        item = String.valueOf(item).substring(0, 257);
                    }
                    truncated.put(item);
                }
                try {
                    params.put(key, truncated);
                } catch (Throwable ignored) {
                }
                // Returns after the first over-long value has been handled, so later keys are
                // neither length-checked nor truncated in this call.
                return false;
            }
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
            try {
                // A non-array value, including a nested object, is replaced by the first 257
                // characters of its text; for example, a 400-character string becomes 257
                // characters.
                params.put(key, String.valueOf(value).substring(0, 257));
            } catch (Throwable ignored) {
            }
            return false;
        }
        return false;
    }

    public static String c() {
        return m;
    }

    /**
     * Report without the extra section. Buffer j stores these, and the extra section is added when
     * the buffer is flushed.
     */
    public static JSONObject c(Context context, int type, String eventName, JSONObject params, boolean simple) {
        return g(context, type, eventName, params, simple);
    }

    /**
     * Collects device info. Seven fields are always added. With simple false, more fields come
     * from f.b, f.k, the extra object from f.a and the Bundle from f.d. Two fixed fields follow,
     * plus a pair when bs.a.a() is non-null. If a step throws, the fields gathered so far are
     * returned.
     */
    public static JSONObject c(Context context, boolean simple) {
        JSONObject info = new JSONObject();
        try {
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f.h(context));
            String value = f.i(context);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            boolean enabled = f.j(context);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled ? 1 : 0);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.bs.a.b(context));
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), g.a(context).b());
            info.put(StringDecoder.decode(new byte[]{82, -33, 103, -39, 72, -56, 103, -50, 93, -54, 75, -47, 87, -42},
                    new byte[]{}), cn.jiguang.bs.a.a(context));
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f.l(context));
            if (!simple) {
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f.b(context));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f.k(context));
                JSONObject extra = f.a(context);
                // optString with an empty default means each copied field is present, possibly
                // empty, whenever the extra object exists.
                if (extra != null) {
                    info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    info.put(StringDecoder.decode(new byte[]{28, -77, 41, -69, 5, -117, 26, -75, 24, -77, 3, -75, 17, -79},
                            new byte[]{}),
                            extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    info.put(StringDecoder.decode(new byte[]{10, -106, 63, -98, 19, -82, 22, -108, 18, -126, 9, -98, 14},
                            new byte[]{}),
                            extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    info.put(StringDecoder.decode(new byte[]{82, -114, 103, -101, 87, -124, 103, -97, 93, -101, 75, -128, 87, -121},
                            new byte[]{}),
                            extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    // Split one value into two fields only when it yields exactly two pieces. "x",
                    // separator, "y" gives both fields; a value with no separator or with three
                    // pieces adds neither. split takes a regular expression, so the separator is
                    // matched as a pattern.
                    String[] parts = extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                            .split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (2 == parts.length) {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), parts[0]);
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), parts[1]);
                    }
                    info.put(StringDecoder.decode(new byte[]{48, -85, 5, -65, 57, -66, 63, -87, 52, -109, 41, -91, 32, -87},
                            new byte[]{}),
                            extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    info.put(StringDecoder.decode(new byte[]{-59, 36, -16, 46, -50, 32, -16, 34, -53, 39, -35, 38, -36, 48},
                            new byte[]{}),
                            extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                }
                Bundle bundle = f.d(context);
                if (bundle != null) {
                    boolean hasFirst = bundle.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    boolean hasSecond = bundle.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The two doubles are added only as a pair; a Bundle holding just one of the
                    // two keys adds neither.
                    if (hasFirst && hasSecond) {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                bundle.getDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                bundle.getDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    if (bundle.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
            }
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The extra value and its companion fixed field are added only when bs.a.a() returns
            // non-null.
            String extraValue = cn.jiguang.bs.a.a();
            if (extraValue != null) {
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraValue);
            }
        } catch (Throwable e) {
            cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return info;
    }

    /**
     * Parses a JSON string. Null or invalid input gives a new empty object, so callers can call
     * put on the result without a null check; invalid input is also logged.
     */
    public static JSONObject c(String content) {
        JSONObject result;
        if (content == null) {
            result = new JSONObject();
        } else {
            try {
                result = new JSONObject(content);
            } catch (Throwable e) {
                cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + content, e);
                result = new JSONObject();
            }
        }
        return result;
    }

    /**
     * Records a fixed event with simple true, so it always ends up in buffer j with reduced device
     * info.
     */
    public static void c(Context context) {
        a(context, StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), true);
    }

    /**
     * Reads an event name and a params string; there is no reserved-prefix check on this path.
     */
    public static void c(Context context, Bundle bundle) {
        c(context,
                bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                c(bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))));
    }

    /**
     * Type 0 and full device info, with no reserved-prefix check on the keys.
     */
    public static void c(Context context, String eventName, JSONObject params) {
        d(context, 0, eventName, params, false);
    }

    /**
     * Storage mirror for buffer j: each report is written with a leading newline, and a null
     * report writes an empty string through bs.f.c. The flush in e(Context,String,JSONObject) uses
     * the null form.
     */
    public static void c(Context context, JSONObject report) {
        String content = report != null ? report.toString() : null;
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + content);
        if (content != null) {
            cn.jiguang.bs.f.d(context, "\n" + content);
        } else {
            cn.jiguang.bs.f.c(context, "");
        }
    }

    /**
     * Returns the boxed value of k; both arguments are ignored.
     */
    public static Object d(Context context, Bundle bundle) {
        return k;
    }

    /**
     * Rewrites the id and key header fields with current values before a stored report is sent.
     * The report is changed in place, and a failed put is ignored.
     */
    public static JSONObject d(Context context, JSONObject report) {
        try {
            long id = f.f(context);
            String key = cn.jiguang.bs.g.c(context);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
        } catch (Throwable ignored) {
        }
        return report;
    }

    /**
     * Sets b, then records a fixed event, then stores the current time through g.e; because of
     * that order, the event's device info reports b as 1.
     */
    public static void d(Context context) {
        b = true;
        c(context, StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject());
        cn.jiguang.bs.g.e(context, System.currentTimeMillis());
    }

    /**
     * Main pipeline, run as a Runnable through f.a. Nothing is recorded when g.o is true. The
     * params are layered as br first, br second, then the caller's params, so each later layer
     * wins. For example, {x:1,y:1}, {y:2} and {y:3,z:3} give {x:1,y:3,z:3}. Since merged is a
     * copy, later truncation never changes the caller's object.
     */
    public static void d(final Context context, final int type, final String eventName, final JSONObject params,
            final boolean simple) {
        f.a(new Runnable() {
            @Override
            public void run() {
                if (cn.jiguang.bs.g.o(context)) {
                    cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                JSONObject first = cn.jiguang.br.a.a().b(context);
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + first);
                JSONObject second = cn.jiguang.br.a.a().c(context);
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + second);
                JSONObject combined = i.a(second, first);
                JSONObject merged = i.a(params, combined);
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName);
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + merged);
                // Events whose merged params hold more than 500 keys are dropped whole, with no
                // truncation.
                if (merged.length() > 500) {
                    cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                if (i.a(eventName, merged)) {
                    return;
                }
                // ready is the same positive-sum test used for link acceptance and for draining
                // stored reports.
                boolean ready = i.g(context);
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + ready
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + simple
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName);
                // Runs before the branch for every event; it only stores something for the two
                // special names handled in e(Context,int,...).
                i.a(context, type, eventName, merged, simple);
                // When ready and not simple, buffer j is flushed first so older events go out
                // before this one. The event is then checked by a.a(context).a. Events that pass
                // are either sent at once while k is set, or placed in i_3 with the full report.
                if (ready && !simple) {
                    // The casts pick the String and JSONObject overload; a null report means
                    // flush.
                    i.a(context, (String) null, (JSONObject) null);
                    if (!cn.jiguang.bp.a.a(context).a(eventName)) {
                        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName);
                        return;
                    }
                    if (i.a()) {
                        JSONObject report = i.b(context, type, eventName, merged, simple);
                        i.a(context, report);
                        return;
                    }
                    JSONObject report = i.b(context, type, eventName, merged, simple);
                    i.b(context, eventName, report);
                } else {
                    JSONObject report = i.c(context, type, eventName, merged, simple);
                    i.a(context, eventName, report);
                }
            }
        });
    }

    /**
     * Buffers full reports under f_3. i_3 is loaded from storage on first use, the report is
     * appended unless its name is special, the stored single reports are drained, and then the
     * whole buffer is sent as one packet once the threshold is met.
     */
    public static void d(Context context, String eventName, JSONObject report) {
        synchronized (f_3) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + report);
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + i_3);
            if (i_3 == null) {
                i_3 = k(context);
                if (i_3 == null) {
                    i_3 = new JSONArray();
                }
            }
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + i_3.length());
            // Special names are left out of both the buffer and storage, but the drain and the
            // threshold check below still run for them.
            if (!a(eventName)) {
                i_3.put(report);
                b(context, report);
            }
            j(context);
            // Example: a last send 12 s ago with 3 reports buffered triggers a send; 5 s ago with
            // 49 buffered does not, but the 50th report does. The whole buffer goes out in one
            // packet even if a storage reload made it larger than 50.
            long lastTime = cn.jiguang.bs.g.i(context);
            long elapsed = System.currentTimeMillis() - lastTime;
            // 距上次发送超过 10 秒或累计 50 条时批量发送
            if (i_3.length() > 0 && (elapsed > 10000L || i_3.length() >= 50)) {
                a(context, i_3);
                // The buffer is replaced, storage is reset and the send time is recorded through
                // g.j, in that order, so the next report starts a new window.
                i_3 = new JSONArray();
                b(context, (JSONObject) null);
                cn.jiguang.bs.g.j(context);
            }
        }
    }

    /**
     * Passes the bundle to one of three br singleton methods, chosen by action. A null bundle, a
     * missing action or an unknown action does nothing, and the result is always null.
     */
    public static Object e(Context context, Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String action = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (action == null) {
            return null;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            cn.jiguang.br.a.a().a(context, bundle);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            cn.jiguang.br.a.a().b(context, bundle);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            cn.jiguang.br.a.a().c(context, bundle);
        }
        return null;
    }

    /**
     * Completes a stored report before it is sent. The extra section is added, then a(int,...)
     * builds a new content object from the stored name and params, which adds the four fields
     * again and lays the current h_3 over them. If params is missing, the old content stays.
     */
    public static JSONObject e(Context context, JSONObject report) {
        try {
            JSONObject content = report.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject params = content.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            a(context, params, report);
            String eventName = content.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            a(content.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})), eventName,
                    params, report, context);
        } catch (Throwable ignored) {
        }
        return report;
    }

    public static void e(Context context) {
        f(context);
    }

    /**
     * Under g_3, stores a single report for one of two special names: one without the extra
     * section through bs.f.g, and one with it through bs.g.h. Any other name stores nothing.
     * j(Context) later sends these and writes null through the same two setters.
     */
    public static void e(Context context, int type, String eventName, JSONObject params, boolean simple) {
        synchronized (g_3) {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName)) {
                cn.jiguang.bs.f.g(context, g(context, type, eventName, params, simple).toString());
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName)) {
                cn.jiguang.bs.g.h(context, f(context, type, eventName, params, simple).toString());
            }
        }
    }

    /**
     * Buffer j under e_3. A non-null report is appended to the buffer and its storage. A null
     * report triggers a flush that drains the stored single reports, sends every buffered event
     * that a.a(context).a allows, and then resets storage.
     */
    public static void e(Context context, String eventName, JSONObject report) {
        synchronized (e_3) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + report);
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + j);
            long startTime = System.currentTimeMillis();
            if (j == null) {
                j = l(context);
                if (j == null) {
                    j = new JSONArray();
                }
                long now = System.currentTimeMillis();
                cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + (now - startTime));
            }
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + j.toString().length());
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + j.length());
            if (report != null) {
                // Once more than 1000 reports are buffered, new ones are refused and logged;
                // nothing older is evicted.
                if (j.length() > 1000) {
                    cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                if (!a(eventName)) {
                    j.put(report);
                    c(context, report);
                }
                long now = System.currentTimeMillis();
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + (now - startTime));
            } else {
                // The stored single reports are drained first, so they are sent before the
                // buffered events.
                j(context);
                JSONArray batch = new JSONArray();
                for (int index = 0; index < j.length(); index++) {
                    JSONObject event = j.optJSONObject(index);
                    if (event != null) {
                        try {
                            String name = event.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Events refused by a.a(context).a, or whose content cannot be read,
                            // are skipped. Storage is reset below, so skipped events are
                            // discarded, not kept for later.
                            if (!a.a(context).a(name)) {
                                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                                continue;
                            }
                        } catch (Throwable ignored) {
                            continue;
                        }
                        batch.put(e(context, d(context, event)));
                        // Sends in chunks of 50; for example, 120 allowed events go out as 50, 50
                        // and 20.
                        if (batch.length() == 50) {
                            a(context, batch);
                            batch = new JSONArray();
                        }
                    }
                }
                if (batch.length() > 0) {
                    a(context, batch);
                    batch = new JSONArray();
                }
                // Storage is reset and j is set to null, so the next call reloads the buffer from
                // the storage that was just reset.
                c(context, (JSONObject) null);
                j = null;
                long now = System.currentTimeMillis();
                cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + (now - startTime));
            }
        }
    }

    /**
     * Builds h_3 from a JSON string in the bundle. Only keys on a fixed allow list of five are
     * kept, and each is renamed with a fixed prefix. A new object always replaces the old h_3, and
     * invalid JSON leaves h_3 unchanged. The result is always null.
     */
    public static Object f(Context context, Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String content = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (content == null) {
            return null;
        }
        try {
            JSONObject source = new JSONObject(content);
            JSONObject filtered = new JSONObject();
            List<String> allowedKeys = Arrays.asList(new String[]{
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})});
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (allowedKeys.contains(key)) {
                    filtered.put(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, source.get(key));
                }
            }
            h_3 = filtered;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Header, then extra section, then content, in that order; a failure after the header still
     * returns the report with its header.
     */
    public static JSONObject f(Context context, int type, String eventName, JSONObject params, boolean simple) {
        JSONObject report = a(context, type, simple);
        try {
            a(context, params, report);
            a(type, eventName, params, report, context);
        } catch (Throwable ignored) {
        }
        return report;
    }

    /**
     * Records a state change only. The state from bs.i.a is compared with the stored value, whose
     * default is -1; when they differ the new value is stored first, and then one of two events is
     * recorded with a time param. For example, stored -1 and state 1 gives the first event, and
     * calling again with 1 records nothing.
     */
    public static void f(Context context) {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        int state = cn.jiguang.bs.i.a(context);
        if (state == cn.jiguang.bs.g.a(context, -1)) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + state);
            return;
        }
        cn.jiguang.bs.g.b(context, state);
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        } catch (Throwable ignored) {
        }
        c(context,
                1 == state
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    /**
     * While k is set, posts a task that wraps this one report in a packet with fixed fields, f.l,
     * g.d, l and m, and passes it to bs.e.a, then logs the returned string. Errors are swallowed
     * and the report is not buffered, so a failed send drops it.
     */
    public static void f(final Context context, final JSONObject report) {
        if (k) {
            f.a(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject packet = new JSONObject();
                        packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f.l(context));
                        packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.bs.g.d(context));
                        JSONArray events = new JSONArray();
                        // The events array is added to the packet before the report is put into
                        // it; the packet holds the same array object, so the report still appears
                        // in it.
                        packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), events);
                        packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i.b());
                        packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i.c());
                        packet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f.l(context));
                        events.put(report);
                        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + packet);
                        String response = cn.jiguang.bs.e.a(context, packet);
                        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Header and content only, with no extra section; used for buffer j and for one of the stored
     * single reports.
     */
    public static JSONObject g(Context context, int type, String eventName, JSONObject params, boolean simple) {
        JSONObject report = a(context, type, simple);
        try {
            a(type, eventName, params, report, context);
        } catch (Throwable ignored) {
        }
        return report;
    }

    public static boolean g(Context context) {
        return i(context);
    }

    /**
     * The first call records one event and, if g.r is positive, also records a second event and
     * then stores zero through g.e. Every later call records a third event instead.
     */
    public static void h(Context context) {
        if (a_4) {
            a_4 = false;
            c(context, StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject());
            if (cn.jiguang.bs.g.r(context) > 0L) {
                c(context, StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject());
                cn.jiguang.bs.g.e(context, 0L);
            }
        } else {
            c(context, StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject());
        }
    }

    /**
     * Ready once the two stored values from g.a and g.b sum to more than zero; both are logged.
     */
    public static boolean i(Context context) {
        long first = cn.jiguang.bs.g.a(context);
        long second = cn.jiguang.bs.g.b(context);
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + first);
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + second);
        return first + second > 0L;
    }

    /**
     * Under g_3 and only when ready, sends each of the two stored single reports if a.a(context).a
     * allows its fixed name. A refused report stays stored for a later call. An allowed one is
     * cleared after the attempt even if parsing or sending threw, so a corrupt record is not
     * retried.
     */
    public static void j(Context context) {
        synchronized (g_3) {
            if (!i(context)) {
                return;
            }
            String cached = cn.jiguang.bs.f.e(context);
            if (!TextUtils.isEmpty(cached)) {
                if (!a.a(context).a(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    try {
                        // The first stored report is completed with d and e before it is sent; the
                        // second below is sent exactly as it was stored.
                        JSONObject report = e(context, d(context, new JSONObject(cached)));
                        a(context, new JSONArray().put(report));
                    } catch (Throwable ignored) {
                    }
                    cn.jiguang.bs.f.g(context, null);
                }
            }
            String stored = cn.jiguang.bs.g.n(context);
            if (!TextUtils.isEmpty(stored)) {
                if (!a.a(context).a(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    try {
                        JSONObject report = new JSONObject(stored);
                        a(context, new JSONArray().put(report));
                    } catch (Throwable ignored) {
                    }
                    cn.jiguang.bs.g.h(context, null);
                }
            }
        }
    }

    /**
     * Reloads buffer i_3 from its newline-separated storage.
     */
    public static JSONArray k(Context context) {
        return b(cn.jiguang.bs.f.a(context));
    }

    /**
     * Reloads buffer j from its newline-separated storage.
     */
    public static JSONArray l(Context context) {
        return b(cn.jiguang.bs.f.b(context));
    }
}
