/*
 * Starts the crash-reporting SDK once per process and hands its settings to the modules registered
 * beforehand. Modules are added to a shared static list, and the four-argument a(...) later sets
 * each one up, so they must be registered before that call. The one- and two-argument entry points
 * read the app id and debug flag from the app info object and pass them to the four-argument
 * a(...). That method marks the SDK as started, builds shared helpers, copies BuglyStrategy
 * overrides into the app info, and then calls init on each module that the filter lets through.
 */
package com.tencent.bugly;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.codec.strings.StringDecoder;

import com.tencent.bugly.proguard.aa;
import com.tencent.bugly.proguard.ab;
import com.tencent.bugly.proguard.m;
import com.tencent.bugly.proguard.o;
import com.tencent.bugly.proguard.v;
import com.tencent.bugly.proguard.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class b {
    /**
     * Set to true when init runs in debug mode; gates printStackTrace for exceptions caught while
     * reading or writing the channel.
     */
    public static boolean c;
    /**
     * Starts true and becomes false when a(appInfo) matches, in either the two-argument overload
     * or after setup in the four-argument one.
     */
    public static boolean a_4 = true;
    /**
     * Set to true at the start of a real init; every later init call then only logs and returns.
     */
    public static boolean e = false;
    /**
     * Shared, unsynchronized list of registered modules, read by the init loop and passed to o.a
     * and the strategy setup.
     */
    public static List<a> b_3 = new ArrayList<>();
    /**
     * Assigned during init and later used to read and write the channel under key 556.
     */
    public static o d = null;

    // Registers a module once; registered modules are set up during initialization.
    public static synchronized void a(a crashModule) {
        synchronized (b.class) {
            // Uses equals, so a module that is already in the list is not added a second time.
            if (!b_3.contains(crashModule)) {
                b_3.add(crashModule);
            }
        }
    }

    /**
     * Same as passing a null strategy, so no overrides are applied and every module gets a null
     * strategy.
     */
    public static synchronized void a(Context context) {
        synchronized (b.class) {
            a(context, null);
        }
    }

    public static synchronized void a(Context context, BuglyStrategy buglyStrategy) {
        synchronized (b.class) {
            // Rejects a second start before any other work is done.
            if (e) {
                y.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (context == null) {
                Log.w(y.a, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                com.tencent.bugly.crashreport.common.info.a appInfo = com.tencent.bugly.crashreport.common.info.a.a(context);
                // If the app info matches, the method stops before the main init runs, so e stays
                // false and a later call can still try.
                if (a(appInfo)) {
                    a_4 = false;
                    return;
                }
                // A null app id stops here; only the four-argument overload can supply one
                // directly.
                String appId = appInfo.f();
                if (appId == null) {
                    Log.e(y.a, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // appInfo.t is passed on as the debug flag.
                a(context, appId, appInfo.t, buglyStrategy);
            }
        }
    }

    public static synchronized void a(Context context, String appId, boolean isDebug, BuglyStrategy buglyStrategy) {
        String substring;
        synchronized (b.class) {
            if (e) {
                y.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (context == null) {
                Log.w(y.a, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (appId == null) {
                Log.e(y.a, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // Set before any setup, so even if the check below ends this call early, later
                // calls are still rejected.
                e = true;
                if (isDebug) {
                    c = true;
                    y.b = isDebug;
                    y.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    y.e(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    y.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    y.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    y.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    y.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    y.e(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    y.b(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                y.a(StringDecoder.decode(new byte[]{}, new byte[]{}));
                y.b(StringDecoder.decode(new byte[]{}, new byte[]{}));
                y.a(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // All later steps use the context returned here, not the caller's context.
                Context appContext = ab.a(context);
                com.tencent.bugly.crashreport.common.info.a appInfo = com.tencent.bugly.crashreport.common.info.a.a(appContext);
                appInfo.s();
                aa.a(appContext);
                d = o.a(appContext, b_3);
                v.a(appContext);
                com.tencent.bugly.crashreport.common.strategy.a.a(appContext, b_3);
                m moduleFilter = m.a(appContext);
                // Runs the same check as the two-argument overload, but only after the helpers
                // above are built, and e stays true.
                if (a(appInfo)) {
                    a_4 = false;
                } else {
                    appInfo.a(appId);
                    y.a(StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
                    // With a null strategy all overrides are skipped, but the modules are still
                    // set up.
                    if (buglyStrategy != null) {
                        String appVersion = buglyStrategy.getAppVersion();
                        if (!TextUtils.isEmpty(appVersion)) {
                            if (appVersion.length() > 100) {
                                substring = appVersion.substring(0, 100);
                                y.d(StringDecoder.decode(new byte[]{}, new byte[]{}), appVersion, 100, substring);
                            } else {
                                substring = appVersion;
                            }
                            appInfo.i = substring;
                            y.a(StringDecoder.decode(new byte[]{}, new byte[]{}), buglyStrategy.getAppVersion());
                        }
                        try {
                            // In replace mode, a non-empty channel is saved under key 556 and
                            // copied to appInfo.k. Otherwise the saved value, if there is one, is
                            // read back into appInfo.k.
                            if (buglyStrategy.isReplaceOldChannel()) {
                                String appChannel = buglyStrategy.getAppChannel();
                                if (!TextUtils.isEmpty(appChannel)) {
                                    if (appChannel.length() > 100) {
                                        substring = appChannel.substring(0, 100);
                                        y.d(StringDecoder.decode(new byte[]{}, new byte[]{}), appChannel, 100, substring);
                                        appChannel = substring;
                                    }
                                    d.a(556, StringDecoder.decode(new byte[]{}, new byte[]{}), appChannel.getBytes(), null, false);
                                    appInfo.k = appChannel;
                                }
                            } else {
                                Map<String, byte[]> query = d.a(556, null, true);
                                if (query != null) {
                                    byte[] channelBytes = query.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (channelBytes != null) {
                                        appInfo.k = new String(channelBytes);
                                    }
                                }
                            }
                            y.a(StringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.k);
                        } catch (Exception e) {
                            if (c) {
                                e.printStackTrace();
                            }
                        }
                        String appPackageName = buglyStrategy.getAppPackageName();
                        if (!TextUtils.isEmpty(appPackageName)) {
                            if (appPackageName.length() > 100) {
                                substring = appPackageName.substring(0, 100);
                                y.d(StringDecoder.decode(new byte[]{}, new byte[]{}), appPackageName, 100, substring);
                            } else {
                                substring = appPackageName;
                            }
                            appInfo.c = substring;
                            y.a(StringDecoder.decode(new byte[]{}, new byte[]{}), buglyStrategy.getAppPackageName());
                        }
                        // Only null is skipped here, so an empty device id is still applied,
                        // unlike the isEmpty checks used for version and package.
                        String deviceID = buglyStrategy.getDeviceID();
                        if (deviceID != null) {
                            if (deviceID.length() > 100) {
                                substring = deviceID.substring(0, 100);
                                y.d(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceID, 100, substring);
                                deviceID = substring;
                            }
                            appInfo.c(deviceID);
                            y.a(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceID);
                        }
                        String deviceModel = buglyStrategy.getDeviceModel();
                        // Unlike the other overrides, the device model has no 100-character limit.
                        if (deviceModel != null) {
                            appInfo.d(deviceModel);
                            y.a(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceModel);
                        }
                        appInfo.e = buglyStrategy.isUploadProcess();
                        aa.a_4 = buglyStrategy.isBuglyLogUpload();
                    }
                    // Only modules whose id passes m.a are set up. A Throwable from one module is
                    // caught so the rest still run, and its stack trace is printed only when
                    // y.a(t) returns false.
                    for (int i = 0; i < b_3.size(); i++) {
                        try {
                            if (moduleFilter.a(b_3.get(i).id)) {
                                b_3.get(i).init(appContext, isDebug, buglyStrategy);
                            }
                        } catch (Throwable t) {
                            if (!y.a(t)) {
                                t.printStackTrace();
                            }
                        }
                    }
                    com.tencent.bugly.crashreport.biz.b.a(appContext, buglyStrategy);
                    // With a null strategy the delay passed to the strategy helper is 0.
                    long appReportDelay = buglyStrategy != null ? buglyStrategy.getAppReportDelay() : 0;
                    com.tencent.bugly.crashreport.common.strategy.a.a().a(appReportDelay);
                    y.b(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    /**
     * Returns true only when appInfo.n is non-null and contains the decoded entry. Both init paths
     * use a true result to set a_4 to false and skip the main setup.
     */
    public static boolean a(com.tencent.bugly.crashreport.common.info.a appInfo) {
        List<String> list = appInfo.n;
        String entry = StringDecoder.decode(new byte[]{}, new byte[]{});
        return list != null && list.contains(entry);
    }
}
