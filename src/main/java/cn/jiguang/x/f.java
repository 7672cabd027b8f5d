/*
 * Fetches a remote configuration by posting a signed JSON report of install and device fields,
 * then applies a returned JSON body to static fields on class e and to preferences through
 * PrefsUtils. The shared instance from a() must get a context through a(Context) before b() runs,
 * because b() and c() read c_3. b(Context) checks its preconditions, builds and sends the request,
 * and returns the response body after d.g, or null. The static a(Context, String) parses such a
 * body into e's fields, and writes interval values in milliseconds to preferences. b() then uses
 * e's package and service lists to decide whether the feature is allowed.
 */
package cn.jiguang.x;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.JCoreManager;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public class f {

    /**
     * Override URL, used only when AppConfig's debugMode is on and this string is non-empty;
     * otherwise requests go to d_3.
     */
    public static String a_4 = "";

    /**
     * Set only by a(Context) and read by b() and c(), so it stays null until a(Context) has run on
     * the shared instance.
     */
    public Context c_3;

    public static final String d_3 = cn.jiguang.action3.ByteDecoder.decode(new byte[]{});

    /**
     * Shared instance, created lazily by a().
     */
    public static f b;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static f a() {
        if (b == null) {
            synchronized (f.class) {
                if (b == null) {
                    b = new f();
                }
            }
        }

        return b;
    }

    /**
     * Keeps the context returned by JCoreManager.getAppContext, not the caller's, for later
     * package lookups in b() and c().
     */
    public void a(Context context) {
        c_3 = JCoreManager.getAppContext(context);
    }

    /**
     * Four preconditions must hold in order: d.e is true, d.b gives a non-empty id, d.c gives a
     * non-zero timestamp and d.g gives a non-empty key; the first that fails logs a warning and
     * returns null before anything is saved or sent.
     */
    public String b(Context context) {
        try {
            if (!cn.jiguang.ak.d.e(context)) {
                cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            String installId = cn.jiguang.ak.d.b(context);
            if (TextUtils.isEmpty(installId)) {
                cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            long install_timestamp = cn.jiguang.ak.d.c(context);
            if (install_timestamp == 0L) {
                cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            String aes_key = cn.jiguang.ak.d.g(context);
            if (TextUtils.isEmpty(aes_key)) {
                cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            // The attempt time is saved only after all four checks pass, so an early return leaves
            // the stored timestamp unchanged.
            cn.jiguang.action2.PrefsUtils.saveTimestampNow(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String report_url = d_3;
            if (cn.jiguang.action2.AppConfig.config.debugMode) {
                if (!TextUtils.isEmpty(f.a_4)) {
                    report_url = f.a_4;
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), installId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), install_timestamp);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.action2.PrefsUtils.getStringByName(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.ar.h.a().d(context));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.ar.h.a().b(context));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.ar.h.a().a(context));
            // Stays -1 when h.a().c returns null or non-numeric text, because Integer.valueOf then
            // throws and the catch ignores it.
            int sim_mcc = -1;
            try {
                sim_mcc = Integer.valueOf(cn.jiguang.ar.h.a().c(context));
            } catch (Throwable ignored) {
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sim_mcc);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.ak.d.a());
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + report_url + StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
            // The signature is built in two d.b passes: first over the JSON text, then over the
            // timestamp, d.b of the key and that result joined; for timestamp 12345 the second
            // input is "12345" + d.b(key) + json.
            String json = cn.jiguang.ak.d.b(jsonObject.toString());
            String str = cn.jiguang.ak.d.b(install_timestamp + cn.jiguang.ak.d.b(aes_key) + json);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // flags 10 = URL_SAFE | NO_WRAP
            String authorization = Base64.encodeToString((install_timestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + str).getBytes(), 10);
            if (TextUtils.isEmpty(authorization)) {
                return null;
            }
            // The body is d.f of the same jsonObject that was signed, and installId is sent both
            // in the JSON and as a header.
            cn.jiguang.net.HttpRequest httpConfig = new cn.jiguang.net.HttpRequest(report_url);
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{91, -63, 75, -104, 119, -100, 46, -68, 111, -115, 119, -118, 108, -98, 110}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), installId);
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + authorization);
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpConfig.setBody(cn.jiguang.ak.d.f(jsonObject.toString()));
            cn.jiguang.net.HttpResponse httpResult = cn.jiguang.net.HttpUtils.httpPost(context, httpConfig);

            int responseCode = httpResult.getResponseCode();
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + responseCode);
            // Any status other than 200 returns null without reading the body.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                return null;
            }
            String responseData = httpResult.getResponseBody();
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{29, -94, 56, -115, 54, -102, 62, -127, 57, -90, 50, -126, 39, -117, 37}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + responseData);
            // A non-empty body is passed through d.g before it is returned; an empty body falls
            // through to the final null.
            if (!TextUtils.isEmpty(responseData)) {
                responseData = cn.jiguang.ak.d.g(responseData);
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{-124, 35, -95, 12, -81, 27, -89, 0, -96, 39, -85, 3, -66, 10, -68}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + responseData);
                return responseData;
            }

        } catch (Throwable e) {
            // Any Throwable, including JSON, encoding or network errors, is logged with its
            // message and the method returns null.
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return null;
    }

    /**
     * Returns false as soon as DeviceInfo reports any package from e.j's split list as installed.
     * Otherwise it returns true when e.j is empty. When e.j is non-empty it returns true only if
     * PackageHelper.getEntries gives a non-empty list and c() finds none of e.k's services. A null
     * or empty list leaves the result false, and any Throwable is logged and also gives false.
     */
    public boolean b() {
        try {
            String[] gsmBlacklist = e.j.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Any listed package being installed disallows
            for (String s : gsmBlacklist) {
                if (cn.jiguang.util.DeviceInfo.isPackageInstalled(c_3, s)) {
                    cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                    return false;
                }
            }
            boolean installed = false;
            if (!TextUtils.isEmpty(e.j)) {
                List<cn.jiguang.common.model.ConnectionInfo> appList = cn.jiguang.common.cache.PackageHelper.getEntries(c_3, true);
                if (appList != null && appList.size() > 0) {
                    installed = !c(c_3);
                }
            } else {
                installed = true;
            }
            return installed;
        } catch (Throwable e) {
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return false;
    }

    // True if an installed package declares one of the listed service names
    private boolean c(Context context) {
        try {
            // e.k is split with a decoded delimiter; each part is matched whole against service
            // names.
            String[] targetServices = e.k.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (targetServices != null && targetServices.length != 0) {
                // Scans every installed package fetched with GET_SERVICES and compares each
                // declared service name with each target by exact equals. The first match returns
                // true; packages with no services are skipped, and any Throwable is swallowed and
                // gives false.
                for (PackageInfo aPackage : cn.jiguang.common.cache.PackageHelper.getInstalledPackages(context, android.content.pm.PackageManager.GET_SERVICES)) {
                    ServiceInfo[] installedServices = aPackage.services;
                    if (installedServices != null && installedServices.length > 0) {
                        for (ServiceInfo installedService : installedServices) {
                            for (String targetService : targetServices) {
                                if (targetService.equals(installedService.name)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Empty data logs and returns without writing any preference. When the parsed status field is
     * 0, the body replaces e's fields and the new values are saved. Any other status only re-saves
     * e's current values. A JSON parse failure goes to the catch, which does the same.
     */
    public static void a(Context context, String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
            JSONObject o = new JSONObject(data);
            if (0 == o.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                e.j = o.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                e.k = o.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                String flags = o.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(flags)) {
                    String[] flagList = flags.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Fewer than three parts leaves e.b, e.a and e.c unchanged; each becomes true
                    // only when its part equals the decoded value, so any other text sets it
                    // false.
                    if (flagList.length >= 3) {
                        e.b = flagList[0].equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        e.a = flagList[1].equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        e.c = flagList[2].equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                // Defaults to 3600 when the key is absent and is saved times 1000, so 3600 is
                // stored as 3600000.
                e.l = o.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3600);
                cn.jiguang.action2.PrefsUtils.saveTimestampValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}), e.l * 1000);
                String intervals = o.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(intervals)) {
                    try {
                        // With fewer than three parts, e.e, e.d, e.f and their preferences stay
                        // untouched. A non-numeric part throws and is caught here. If the first
                        // part parses and the second does not, e.e keeps its new value but no
                        // preference is saved.
                        String[] split = intervals.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (split.length >= 3) {
                            e.e = Integer.parseInt(split[0]);
                            e.d = Integer.parseInt(split[1]);
                            e.f = Integer.parseInt(split[2]);

                            // Seconds are saved as milliseconds, so a part of 30 is stored as
                            // 30000.
                            cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.e * 1000));
                            cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.d * 1000));
                            cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.f * 1000));
                        }
                    } catch (Throwable t) {
                        cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
                    }
                }
                // Each of these falls back to its literal default (-90, 20, 30, 240, 800) when the
                // key is missing or not a number.
                e.h = o.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -90);
                e.g = o.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 20);
                e.i = o.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 30);
                e.m = o.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 240);
                e.n = o.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 800);
            } else {

                // A non-zero status keeps e's current values and re-saves them in milliseconds, so
                // the preferences still hold a full set.
                cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.e * 1000));
                cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.d * 1000));
                cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.f * 1000));

                cn.jiguang.action2.PrefsUtils.saveTimestampValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}), e.l * 1000);
            }
        } catch (Throwable ignored) {
            // Any failure after parsing began re-saves whatever e holds, including fields this
            // call had already replaced before the exception.
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),     StringDecoder.decode(new byte[]{}, new byte[]{}) + ignored);

            cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.e * 1000));
            cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.d * 1000));
            cn.jiguang.action2.PrefsUtils.saveLongByKey(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (long) (e.f * 1000));

            cn.jiguang.action2.PrefsUtils.saveTimestampValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}), e.l * 1000);
        }
    }
}
