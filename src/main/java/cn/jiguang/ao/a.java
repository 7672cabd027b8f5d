/*
 * Collects device and app attributes into one lazily built process-wide instance and serializes
 * them to JSON. a(Context) creates the instance once under a lock; the constructor runs
 * b(Context), which reads Build constants and helper lookups and gates several of them on
 * ReportPolicy codes, leaving a field null when a code is denied. The AtomicBoolean s marks that
 * collection has finished. a() then copies every field into a JSONObject. The static c(Context)
 * caches the app version name in v, shared by all instances.
 */
package cn.jiguang.ao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.jiguang.internal.JConstants;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public class a {
    public String n;
    public String c;
    public String l;
    public String d_3;
    public String i;
    public String h;
    public String b;
    public String j;
    public String e;
    public String k;
    public String q;
    public String r;
    public String m;
    public String a_4;
    public String o;
    public String p;
    public String f;
    public int g;

    /**
     * Volatile so a thread that sees t as non-null also sees the fields written by the
     * constructor, which the double-checked locking in a(Context) depends on.
     */
    public static volatile a t;
    public static String v;

    public static final Object u = new Object();

    public transient AtomicBoolean s = new AtomicBoolean(false);

    /**
     * The outer check skips the lock once t exists; the inner check stops a second thread that
     * passed the outer check from building another instance.
     */
    public static a a(Context context) {
        if (t == null) {
            synchronized (u) {
                if (t == null) {
                    t = new a(context);
                }
            }
        }
        return t;
    }

    private String a(String str) {
        return str != null ? str.trim() : null;
    }

    // 懒初始化 init 数据
    private void b(Context context) {
        // A null context leaves every field null and s false; s being true makes a repeat call do
        // nothing.
        if (s.get() || context == null) return;

        // Joins the trimmed release name and the integer API level with a decoded separator.
        b = a(android.os.Build.VERSION.RELEASE) + StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Build.VERSION.SDK_INT;
        
        // Each policy-gated field stays null when canUse returns false, and in that case a() adds
        // no key for it.
        if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2009)) {
            c = a(android.os.Build.MODEL);
        }
        
        if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2001)) {
            d_3 = cn.jiguang.util.DeviceInfo.invokeReflectiveString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2008)) {
            l = a(Build.MANUFACTURER);
        }
        
        if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2002)) {
            n = a(Build.BRAND);
        }
        
        if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2012)) {
            this.h = cn.jiguang.util.DeviceInfo.getScreenResolution(context);
        }
        
        if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2000)) {
            this.i = cn.jiguang.util.DeviceInfo.getCachedAndroidId(context);
        }
        
        // Starts as a single space so j is never null; Build.SERIAL replaces it only when the
        // isAndroidQ check returns false and code 2013 is allowed.
        this.j = " ";
        if (!JConstants.isAndroidQ(context,false, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2013)) {
                j = Build.SERIAL;
            }
        }
        
        // These three Build values are read without any policy gate and are trimmed like the gated
        // ones.
        this.e = a(android.os.Build.DEVICE);
        
        this.k = a(android.os.Build.PRODUCT);
        
        this.m = a(Build.FINGERPRINT);
        
        // Goes through the static cache, so every instance shares one version string.
        this.a_4 = c(context);
        
        this.f = cn.jiguang.d.DeviceInfo.getChannel(context);
        
        // Stored as 1 or 0 rather than a boolean, and serialized as that number.
        this.g = cn.jiguang.util.DeviceInfo.checkDeviceFlagOne(context) ? 1 : 0;
        
        this.o = cn.jiguang.util.DeviceInfo.readSimSerial(context, "");

        // Only a String result is kept; any other result, including null, leaves p null.
        Object result = cn.jiguang.ca.e.a(context, StringDecoder.decode(new byte[]{}, new byte[]{}),null);
        if(result instanceof String){
            this.p = (String) result;
        }

        //init sdk 版本号，目标版本
        this.q = "" + android.os.Build.VERSION.SDK_INT;
        // q is the device API level and r the app's declared target level, both stored as decimal
        // strings.
        this.r = "" + context.getApplicationInfo().targetSdkVersion;
        
        // Set only after all fields are filled.
        s.set(true);
    }

    /**
     * v stays null after a failure, so the next call tries the lookup again and this call returns
     * an empty string.
     */
    public static String c(Context context) {
        if (v == null) {
            try {
                PackageInfo packageInfo = cn.jiguang.util.DeviceInfo.getPackageInfo(context, 0);
                if (packageInfo != null) {
                    String appVersion = packageInfo.versionName;
                    byte[] appVersionBytes = appVersion.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Limits the name by encoded byte length: a 40-byte name keeps its first 30
                    // bytes, decoded again with the platform default charset, while a name of 30
                    // bytes or fewer is kept as is.
                    v = appVersionBytes.length > 30 ? new String(appVersionBytes, 0, 30) : appVersion;
                } else {
                    cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Throwable e) {
                cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return v != null ? v : "";
    }

    public a(Context context) {
        b(context);
    }

    /**
     * Any exception stops the remaining puts, but the object is still returned with the keys
     * already added.
     */
    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so fields that were never
            // filled are missing from the output rather than written as null.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), d_3);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), l);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), n);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), h);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), k);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), m);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a_4);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), g);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), o);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), q);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), r);
        } catch (Throwable e) {
            // ignore
        }
        return json;
    }
}
