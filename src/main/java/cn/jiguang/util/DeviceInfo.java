/*
 * Gathers device, SIM, Wi-Fi, network and package attributes and keeps the last values in public
 * static fields, so repeated calls can skip the system services. Most getters first ask
 * ReportPolicy whether a numbered item may be used, and return an empty string, 0, -1 or false
 * when it may not. Identifier getters wrap a reader method in a ThrottledCache source whose
 * readCached and writeCached callbacks use the matching static field. Wi-Fi getters instead
 * refresh their own field from the shared WifiInfo only when ThrottleUtils.checkLimit returns
 * false. The MAC key, the SSID and two timestamps are shared, so a change seen on one side can
 * clear the other side's cached value.
 */
package cn.jiguang.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jiguang.internal.JConstants;
import cn.jiguang.aq.c;
import cn.jiguang.cache.ThrottledCache;
import cn.jiguang.core.CoreApi;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.logger.Logger2;

import app.util.codec.ByteStringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * 设备信息工具类，提供各种设备属性和状态信息的获取
 */
public class DeviceInfo {

    /**
     * Results of checkDeviceFlagOne and checkDeviceFlagTwo. They stay null until a writeCached
     * callback stores a Boolean, so readCached can hand null to ThrottledCache.
     */
    public static Boolean deviceFlagOne, deviceFlagTwo;
    public static String androidId = "";
    public static String bssid = "";
    /**
     * Value stored by getCachedMacAddress's writeCached. getWifiSsid resets it to "" when it sees
     * the SSID change after the last MAC query.
     */
    public static String cachedWifiKey = "";
    public static int networkId;
    public static String externalFilesPath = "";
    public static long timestamp;
    public static int rssi;
    /**
     * Last connection info fetched by getWifiInfo. Every Wi-Fi getter reads this shared object
     * between refreshes, and it stays null until a fetch succeeds.
     */
    public static WifiInfo wifiInfo;
    /**
     * Refresh window in milliseconds for getCachedMacAddress, starting at one hour (3600000).
     * getWifiSsid lowers it to ten minutes (600000), and nothing in this class raises it again.
     */
    public static long refreshInterval = 3600000L;
    /**
     * Set to the wall-clock time just before each fresh MAC read. It is compared with
     * lastWifiCheckTime to decide whether the MAC side or the SSID side changed more recently.
     */
    public static long lastQueryTime;
    /**
     * Set each time getWifiSsid actually reads a new SSID from WifiInfo.
     */
    public static long lastWifiCheckTime;
    public static String imsi = "";
    public static String ipAddress = "";
    public static String imei = "";
    public static String simSerial = "";
    public static String packageName = "";
    /**
     * Starts as null, unlike the other string fields. As a result, getWifiMacAddress returns null
     * when no WifiInfo is available before its first refresh.
     */
    public static String macAddress;
    public static String ssid = "";
    /**
     * Two-level package-info map. The static block seeds it with a single entry.
     */
    public static HashMap<String, HashMap<Integer, PackageInfo>> packageInfoCache = new HashMap<>();
    /**
     * Filled lazily by getProcessName and reused once it is non-empty.
     */
    public static String processName;

    static {
        // Maps one decoded key to a null inner map. HashMap.get on that key therefore returns
        // null, just as for a missing key.
        packageInfoCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * 读取Android ID
     */
    public static String readAndroidId(Context context) {
        // Starts empty, so a failed settings lookup falls through to the pattern check below with
        // "".
        String id = "";
        try {
            // Reads a secure setting whose key is decoded at run time. Any Throwable from the
            // resolver is swallowed.
            id = Settings.Secure.getString(
                    context.getContentResolver(),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})
            );
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id);
        } catch (Throwable ignored) {
        }
        // Only a value accepted by CodecUtils.matchesPatternOne is returned. Anything else becomes
        // "", so callers and the Android ID cache never see a rejected value.
        if (CodecUtils.matchesPatternOne(id)) {
            return id;
        } else {
            return "";
        }
    }

    /**
     * 获取刷新间隔时间
     */
    public static int getRefreshInterval(int type) {
        // A policy window of zero or less falls back to ten minutes. For example, a window of 0
        // gives 600000, and a window of 300000 is used as is.
        int interval = ReportPolicy.getInstance().getWindowMillis(type);
        return interval <= 0 ? 10 * 60 * 1000 : interval;
    }

    /**
     * 设置最后查询时间
     */
    public static long setLastQueryTime(long time) {
        lastQueryTime = time;
        // Returns its argument so a caller can assign and use the value in one expression. The
        // other setters below follow the same pattern.
        return time;
    }

    /**
     * 获取当前应用的包信息
     */
    public static PackageInfo getPackageInfo(Context context, int flags) {
        // Uses the cached package name from getPackageName, so the first call needs a Context that
        // can report it.
        return getPackageInfoForName(context, getPackageName(context), flags);
    }

    /**
     * 获取指定包名的包信息
     */
    public static PackageInfo getPackageInfoForName(Context context, String pkgName, int flags) {
        // Rejects a null context, an empty name or negative flags with a warning and null. Callers
        // such as isPackageInstalled read null as "not found".
        if (context == null || TextUtils.isEmpty(pkgName) || flags < 0) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        return CoreApi.getPackageInfo2(context, pkgName, flags);
    }


    public static File getTopLevelDir(File file) {
        // Walks upward recursively and checks each parent's name, never the starting file itself.
        // For /r/t/x/y, where t carries the decoded target name, the walk goes y, x, t and returns
        // /r/t. If the filesystem root is reached without a match, the result is null.
        File parent = file.getParentFile();
        if (parent != null) {
            return !parent.getName().equals(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? getTopLevelDir(parent) : parent;
        }
        return null;
    }

    public static Boolean setDeviceFlagOne(Boolean flag) {
        deviceFlagOne = flag;
        return flag;
    }

    /**
     * 获取设备IP地址
     */
    public static String getIpAddress() {
        // Once a non-empty address is stored, this method returns it without rescanning the
        // interfaces.
        if (!TextUtils.isEmpty(ipAddress)) {
            return ipAddress;
        }

        try {
            // Takes the first non-loopback IPv4 address in enumeration order and skips IPv6
            // addresses. If none is found, the field stays empty and the next call scans again.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        ipAddress = address.getHostAddress();
                        return ipAddress;
                    }
                }
            }
        } catch (Exception e) {
            // A failing scan is logged and reported as "" without touching the cached field.
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return "";
    }

    /**
     * 获取进程名
     */
    public static String getProcessName(Context context) {
        // Tries three sources in order: Application.getProcessName on API 28 and later, then
        // ReflectUtils.getRuntimeString, then readWlanAddressFile. Each result is written to the
        // field before it is tested, so a later empty value replaces an earlier one. After a
        // Throwable, whatever the field holds is returned, and that may be empty or null.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    processName = Application.getProcessName();
                    if (!TextUtils.isEmpty(processName)) {
                        return processName;
                    }
                }

                processName = ReflectUtils.getRuntimeString();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }

                processName = readWlanAddressFile();
            } catch (Throwable e) {
                Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
            return processName;
        }
    }

    /**
     * 反射调用方法获取值
     */
    public static String invokeReflectiveString(Context context, String methodName, String defaultValue) {
        String result = "";
        try {
            // Loads a class by a decoded name through the context's class loader and calls one of
            // its static methods, also named by a decoded string, with (methodName, defaultValue)
            // as two String parameters.
            Object returnValue = ReflectUtils.invokeStatic(
                    context.getClassLoader().loadClass(ByteStringDecoder.decode(new byte[]{}, new byte[]{})),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    new Object[]{methodName, defaultValue},
                    new Class[]{String.class, String.class}
            );
            // A null return yields null here, and a non-String return throws ClassCastException
            // into the generic catch.
            result = (String) returnValue;
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException is rethrown to the caller. Every other exception leaves the
            // result as "", not defaultValue.
            throw e;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 设置SIM卡序列号
     */
    public static String setSimSerial(String serial) {
        simSerial = serial;
        return serial;
    }

    /**
     * 检查是否拥有指定权限
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        try {
            // Below API 23 permissions are granted at install time, so the check reports true
            // without asking the system.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // For apps targeting below 23 on API 23 and later, the permission is checked
                // through AppOpsManager. A permission that has no app-op mapping counts as
                // granted.
                if (context.getApplicationInfo().targetSdkVersion < 23) {
                    String op = AppOpsManager.permissionToOp(permission);
                    if (op != null) {
                        AppOpsManager appOps = (AppOpsManager) context.getSystemService(
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Returns directly. Only an app-op mode of MODE_ALLOWED counts as granted,
                        // so ignored or errored modes give false.
                        return appOps.noteProxyOpNoThrow(op, context.getPackageName())
                                == AppOpsManager.MODE_ALLOWED;
                    }
                    hasPermission = true;
                } else if (context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                }
            } else {
                hasPermission = true;
            }
        } catch (Throwable t) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
        return hasPermission;
    }

    /**
     * 设置设备标志2
     */
    public static Boolean setDeviceFlagTwo(Boolean flag) {
        deviceFlagTwo = flag;
        return flag;
    }

    /**
     * 获取设备制造商
     */
    public static String getManufacturer() {
        // Trimmed value, or null if Build.MANUFACTURER is null. Returns "" when policy item 2008
        // is denied.
        if (ReportPolicy.getInstance().canUse(2008)) {
            return trimOrNull(Build.MANUFACTURER);
        }
        return "";
    }

    /**
     * 获取应用包名
     */
    public static String getPackageName(Context context) {
        // The first non-empty package name is cached, so later calls ignore the context they are
        // given.
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        } else {
            packageName = context.getPackageName();
            return packageName;
        }
    }

    /**
     * 获取缓存的SIM卡序列号（带缓存机制）
     */
    public synchronized static String getCachedSimSerial(final Context context, final String param) {
        String serial = "";
        if (ReportPolicy.getInstance().canUse(1023)) {
            Object cached = ThrottledCache.fetchSimple(context, 1023, new ThrottledCache.DefaultSource() {
                @Override
                public Object readCached() {
                    // Maps a null or empty cached serial to "" before handing it to
                    // ThrottledCache.
                    return TextUtils.isEmpty(getSimSerial()) ? "" : getSimSerial();
                }

                @Override
                public void writeCached(Object value) {
                    if (value instanceof String) {
                        setSimSerial((String) value);
                    }
                }

                @Override
                public Object loadFresh() {
                    // A fresh read falls back to param whenever readSimSerial cannot get a value.
                    return getSimSerialNumber(context, param);
                }
            });
            // Only a String result is kept. Any other object, or a denied policy item 1023, yields
            // "".
            if (cached instanceof String) {
                serial = (String) cached;
            }
        }
        return serial;
    }

    /**
     * 设置IMEI
     */
    public static String setImei(String imei) {
        DeviceInfo.imei = imei;
        return imei;
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        if (ReportPolicy.getInstance().canUse(2009)) {
            return trimOrNull(Build.MODEL);
        }
        return "";
    }

    /**
     * 获取缓存的IMEI（带缓存机制）
     */
    @SuppressLint("MissingPermission")
    public synchronized static String getCachedImei(final Context context, final String param) {
        String imeiValue = "";
        if (ReportPolicy.getInstance().canUse(2004)) {
            Object cached = ThrottledCache.fetchSimple(context, 2004, new ThrottledCache.DefaultSource() {
                @Override
                public Object readCached() {
                    // readCached, writeCached and loadFresh all go through the imei field, so a
                    // fresh device ID becomes the cached value only through writeCached.
                    return getImei();
                }

                @Override
                public void writeCached(Object value) {
                    if (value instanceof String) {
                        setImei((String) value);
                    }
                }

                @Override
                public Object loadFresh() {
                    return readImei(context);
                }
            });

            if (cached instanceof String) {
                imeiValue = (String) cached;
            }
        }

        // Whatever the cache yields, including the "" used when policy item 2004 is denied, is
        // checked by matchesPatternOne and replaced by param when rejected.
        return CodecUtils.matchesPatternOne(imeiValue) ? imeiValue : param;
    }

    /**
     * 设置IMSI
     */
    public static String setImsi(String imsi) {
        DeviceInfo.imsi = imsi;
        return imsi;
    }

    /**
     * 检查应用是否为系统应用
     */
    public static boolean isSystemApp(Context context) {
        // Classifies the app purely by the prefix of its APK source path. A blank path gives
        // false.
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (CodecUtils.isBlank(sourceDir)) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sourceDir);

        // The first decoded prefix means a system app, the second means a non-system app, and any
        // other path is logged and treated as non-system.
        if (sourceDir.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (sourceDir.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        } else {
            Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
    }

    /**
     * 获取设备品牌
     */
    public static String getBrand() {
        if (ReportPolicy.getInstance().canUse(2002)) {
            // Formats BRAND with Locale.ENGLISH and then trims it. Returns "" when policy item
            // 2008 is replaced here by item 2002 and that item is denied.
            return trimOrNull(String.format(Locale.ENGLISH, Build.BRAND));
        }
        return "";
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        // A null context or resources, a denied policy item 2012, or null metrics each return
        // their own decoded constant instead of a resolution.
        if (context != null && context.getResources() != null) {
            if (ReportPolicy.getInstance().canUse(2012)) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics == null) {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                // Joins width and height with a decoded separator. For example, widthPixels 1080
                // and heightPixels 2340 give "1080", then the separator, then "2340".
                return width + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + height;
            }
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 获取缓存的IMSI（带缓存机制）
     */
    @SuppressLint("MissingPermission")
    public synchronized static String getCachedImsi(final Context context, final String param) {
        String imsiValue = "";
        if (ReportPolicy.getInstance().canUse(2005)) {
            Object cached = ThrottledCache.fetchSimple(context, 2005, new ThrottledCache.DefaultSource() {
                @Override
                public Object readCached() {
                    return getImsi();
                }

                @Override
                public void writeCached(Object value) {
                    if (value instanceof String) {
                        setImsi((String) value);
                    }
                }

                @Override
                public Object loadFresh() {
                    return readImsi(context);
                }
            });
            if (cached instanceof String) {
                imsiValue = (String) cached;
            }
        }
        // Unlike the IMEI getter, this only checks for emptiness. Any non-empty subscriber ID is
        // returned, and an empty one is replaced by param.
        return !TextUtils.isEmpty(imsiValue) ? imsiValue : param;
    }

    /**
     * 设置Android ID
     */
    public static String setAndroidId(String id) {
        androidId = id;
        return id;
    }

    /**
     * 获取SIM卡序列号缓存值
     */
    public static String getSimSerial() {
        return simSerial;
    }

    /**
     * 获取外部文件路径
     */
    @TargetApi(19)
    public static String getExternalFilesPath(Context context) {
        if (context == null) {
            return "";
        }

        try {
            // Resolves the path at most once. A new attempt runs only while the field is empty and
            // the 30-second (30000 ms) throttle key is not limited.
            if (TextUtils.isEmpty(externalFilesPath) && !ThrottleUtils.checkLimit(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30000L)) {

                Context appContext = JConstants.getAppContext(context);
                // requireNonNull throws when external storage is unavailable. The outer catch
                // absorbs that and leaves the field empty for a later attempt.
                File externalFilesDir = getTopLevelDir(
                        Objects.requireNonNull(appContext.getExternalFilesDir(null)));
                if (externalFilesDir != null) {
                    externalFilesPath = externalFilesDir.getAbsolutePath();
                }

                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + externalFilesPath);
            }
        } catch (Throwable ignored) {
        }
        // Callers get a decoded fallback constant rather than "" when no path could be resolved.
        return TextUtils.isEmpty(externalFilesPath) ? ByteStringDecoder.decode(
                new byte[]{}, new byte[]{}) : externalFilesPath;
    }

    /**
     * 获取缓存的MAC地址（带缓存机制）
     */
    public static String getCachedMacAddress(final Context context, final String param) {
        if (ReportPolicy.getInstance().canUse(2007)) {
            // Uses the fuller ThrottledCache.fetch overload with the mutable refreshInterval.
            // After getWifiSsid sees an SSID change, the window shrinks from one hour to ten
            // minutes.
            Object cached = ThrottledCache.fetch(context, 2007, 3, refreshInterval,
                    new ThrottledCache.DefaultSource() {
                        @Override
                        public Object readCached() {
                            return getCachedWifiKey();
                        }

                        @Override
                        public void writeCached(Object value) {
                            if (value instanceof String) {
                                // When a previously stored key differs from the new one on API 29
                                // and later, and the last MAC query is newer than the last Wi-Fi
                                // check, the cached SSID is cleared. For example, a query at 1000
                                // with a check at 900 clears it. getWifiSsid applies the mirror
                                // rule to this key.
                                if (!TextUtils.isEmpty(getCachedWifiKey()) &&
                                        !TextUtils.equals(getCachedWifiKey(), (String) value)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                            getLastQueryTime() > getLastWifiCheckTime()) {
                                        setSsid(""); // 清空SSID缓存
                                    }
                                }
                                // The new value is stored whether or not the SSID was cleared.
                                setCachedWifiKey((String) value);
                            }
                        }

                        @Override
                        public Object loadFresh() {
                            // The timestamp is set before the read, so writeCached's comparison
                            // sees this query as the newest event.
                            setLastQueryTime(System.currentTimeMillis());
                            return getMacAddress(context, param);
                        }
                    });
            if (cached instanceof String) {
                return (String) cached;
            }
        }

        // Reached when policy item 2007 is denied or the cache returns something other than a
        // String.
        return "";
    }

    /**
     * 设置SSID
     */
    public static String setSsid(String ssid) {
        DeviceInfo.ssid = ssid;
        return ssid;
    }

    /**
     * 获取IMEI
     */
    public static String getImei() {
        return imei;
    }

    /**
     * 获取WiFi SSID（带缓存机制）
     */
    public synchronized static String getWifiSsid(Context context) {
        // Both policy items 1600 and 1608 must be allowed, otherwise the result is "" without
        // touching the cached SSID.
        if (!ReportPolicy.getInstance().canUse(1600)) {
            return "";
        }

        if (!ReportPolicy.getInstance().canUse(1608)) {
            return "";
        }

        WifiInfo wifiInfo = getWifiInfo(context);
        // With no WifiInfo available, the last stored SSID is returned unchanged.
        if (wifiInfo == null) {
            return ssid;
        }

        // A new SSID is read only when checkLimit reports the key as not limited for the policy
        // window of item 1608. Otherwise the stored value is returned.
        if (!ThrottleUtils.checkLimit(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                getRefreshInterval(1608), 3)) {
            lastWifiCheckTime = System.currentTimeMillis();
            String newSsid = wifiInfo.getSSID();

            // 处理SSID变化
            if (!TextUtils.isEmpty(newSsid) && !TextUtils.isEmpty(ssid) &&
                    !TextUtils.equals(ssid, newSsid) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    lastWifiCheckTime > lastQueryTime) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) +
                                ssid + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + newSsid);
                cachedWifiKey = ""; // 清空缓存键
                refreshInterval = 600000L;
            }

            // Stored even when no change was detected, so an empty SSID from WifiInfo also
            // replaces the cached one.
            ssid = newSsid;
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ssid);
        }
        return ssid;
    }

    /**
     * 设置缓存的WiFi键
     */
    public static String setCachedWifiKey(String key) {
        cachedWifiKey = key;
        return key;
    }

    /**
     * 检查应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (CodecUtils.isBlank(packageName)) {
            return false;
        }
        // Flags 0 request only basic info. A null result, whether from a missing package or a
        // failed lookup, reads as not installed.
        return getPackageInfoForName(context, packageName, 0) != null;
    }

    /**
     * 获取IMSI
     */
    public static String getImsi() {
        return imsi;
    }

    /**
     * 获取WiFi BSSID（带缓存机制）
     */
    public synchronized static String getWifiBssid(Context context) {
        // Requires both policy items 1600 and 1601. Returns the last stored BSSID when no WifiInfo
        // is available.
        if (!ReportPolicy.getInstance().canUse(1600)) {
            return "";
        }

        if (!ReportPolicy.getInstance().canUse(1601)) {
            return "";
        }

        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo == null) {
            return bssid;
        }

        if (!ThrottleUtils.checkLimit(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                getRefreshInterval(1601), 3)) {
            // The raw BSSID is stored and logged before filtering. A null value, or one starting
            // with a decoded prefix, is then replaced by "".
            bssid = wifiInfo.getBSSID();
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + bssid);

            // 处理特殊值
            if (bssid == null || bssid.startsWith(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                bssid = "";
            }
        }
        return bssid;
    }

    /**
     * 去除字符串首尾空格，null返回null
     */
    public static String trimOrNull(String input) {
        return input != null ? input.trim() : null;
    }

    /**
     * 检查应用是否可启动
     */
    public static boolean isAppLaunchable(Context context, String packageName) {
        // A package counts as launchable only if it has a launch intent and that intent resolves
        // to an activity with MATCH_DEFAULT_ONLY. Any Throwable gives false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            return launchIntent != null && pm.resolveActivity(launchIntent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 获取WiFi信号强度（带缓存机制）
     */
    public synchronized static int getWifiRssi(Context context) {
        // Returns 0 when policy item 1500 or 1505 is denied. It shares item 1505 and its refresh
        // window with getWifiNetworkId and getWifiInfo.
        if (!ReportPolicy.getInstance().canUse(1500)) {
            return 0;
        }
        if (!ReportPolicy.getInstance().canUse(1505)) {
            return 0;
        }

        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo == null) {
            return rssi;
        }

        // The signal level is refreshed only when the throttle key is not limited. Otherwise the
        // last stored value is returned.
        if (!ThrottleUtils.checkLimit(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                getRefreshInterval(1505), 3)) {
            rssi = wifiInfo.getRssi();
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + rssi);
        }
        return rssi;
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId() {
        return androidId;
    }

    /**
     * 检查应用是否声明了特定权限
     */
    public static boolean hasDeclaredPermission(Context context, String permission) {
        // Invalid arguments throw before the try block, so this IllegalArgumentException reaches
        // the caller instead of being logged.
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        try {
            // Looks up this app's own package, not an arbitrary one, and scans its requested
            // permissions for an exact, case-sensitive match.
            PackageInfo packageInfo = getPackageInfo(context, PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                String[] permissions = packageInfo.requestedPermissions;
                for (String perm : permissions) {
                    if (permission.equals(perm)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure during the lookup or scan is logged and reported as false.
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return false;
    }

    /**
     * 获取WiFi网络ID（带缓存机制）
     */
    public synchronized static int getWifiNetworkId(Context context) {
        // Returns -1 when either policy item is denied. When WifiInfo is missing, it returns the
        // last stored ID instead, which is 0 before the first read.
        if (!ReportPolicy.getInstance().canUse(1500)) {
            return -1;
        }

        if (!ReportPolicy.getInstance().canUse(1505)) {
            return -1;
        }

        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo == null) {
            return networkId;
        }

        // Uses the same item-1505 window as getWifiRssi, but the throttle key is decoded
        // separately for each call site.
        if (!ThrottleUtils.checkLimit(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                getRefreshInterval(1505), 3)) {
            networkId = wifiInfo.getNetworkId();
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + networkId);
        }
        return networkId;
    }

    /**
     * 获取设备标志1
     */
    public static Boolean getDeviceFlagOne() {
        return deviceFlagOne;
    }

    /**
     * 获取SIM卡序列号
     */
    public static String getSimSerialNumber(Context context, String param) {
        return readSimSerial(context, param);
    }

    /**
     * 获取设备标志2
     */
    public static Boolean getDeviceFlagTwo() {
        return deviceFlagTwo;
    }

    /**
     * 获取缓存的Android ID
     */
    public static String getCachedAndroidId(final Context context) {
        // Gated by checkAllowed rather than canUse, unlike the other identifier getters.
        if (ReportPolicy.getInstance().checkAllowed(2000)) {
            Object cached = ThrottledCache.fetchSimple(context, 2000, new ThrottledCache.DefaultSource() {
                @Override
                public Object readCached() {
                    return getAndroidId();
                }

                @Override
                public void writeCached(Object value) {
                    if (value instanceof String) {
                        setAndroidId((String) value);
                    }
                }

                @Override
                public Object loadFresh() {
                    // The fresh value already passes readAndroidId's pattern check, so a rejected
                    // ID is stored as "".
                    return readAndroidIdValue(context);
                }
            });
            if (cached instanceof String) {
                return (String) cached;
            }
        }
        return "";
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context, String param) {
        return resolveMacAddress(context, param);
    }

    /**
     * 获取缓存的WiFi键
     */
    public static String getCachedWifiKey() {
        return cachedWifiKey;
    }

    /**
     * 读取SIM卡序列号，无法读取时返回默认值
     */
    public static String readSimSerial(Context context, String defaultValue) {
        // Starts from defaultValue, so both a missing permission and a thrown exception return the
        // caller's fallback.
        String serial = defaultValue;
        try {
            // When JConstants.isAndroidQ reports true, the result is "" rather than defaultValue.
            if (JConstants.isAndroidQ(context, false,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return "";
            }
            if (!hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return defaultValue;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager == null) {
                return defaultValue;
            }
            // A null serial from TelephonyManager is returned as null, not replaced by the
            // default.
            serial = telephonyManager.getSimSerialNumber();
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + serial);
        } catch (Throwable t) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
        return serial;
    }

    /**
     * 检查设备标志1
     */
    public static boolean checkDeviceFlagOne(final Context context) {
        if (ReportPolicy.getInstance().canUse(2500)) {
            // Only a Boolean result is stored or returned. A denied policy item 2500 or any other
            // result type gives false.
            Object cached = ThrottledCache.fetchSimple(context, 2500, new ThrottledCache.DefaultSource() {
                @Override
                public Object readCached() {
                    return getDeviceFlagOne();
                }

                @Override
                public void writeCached(Object value) {
                    if (value instanceof Boolean) {
                        setDeviceFlagOne((Boolean) value);
                    }
                }

                @Override
                public Object loadFresh() {
                    return new c(context).a();
                }
            });
            if (cached instanceof Boolean) {
                return (Boolean) cached;
            }
        }

        return false;
    }

    /**
     * 获取最后查询时间
     */
    public static long getLastQueryTime() {
        return lastQueryTime;
    }

    /**
     * 解析MAC地址
     */
    public static String resolveMacAddress(Context context, String param) {
        // When CoreApi.isEnabled is false, param is returned untouched and no hardware source is
        // read.
        if (!CoreApi.isEnabled(context)) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return param;
        }
        // Tries the legacy WifiInfo path first and falls back to the network-interface scan only
        // when matchesPatternTwo rejects that result.
        String macAddress = getLegacyMacAddress(context);
        if (!CodecUtils.matchesPatternTwo(macAddress)) {
            macAddress = getWlanMacAddress(context);
        }
        // param is replaced only by a value that passes matchesPatternTwo. For example, "" from
        // both sources leaves param as the answer.
        if (CodecUtils.matchesPatternTwo(macAddress)) {
            param = macAddress;
        }
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + param);
        return param;
    }

    /**
     * 检查设备标志2
     */
    public static boolean checkDeviceFlagTwo(final Context context) {
        if (ReportPolicy.getInstance().canUse(1027)) {
            Object cached = ThrottledCache.fetchSimple(context, 1027, new ThrottledCache.DefaultSource() {
                @Override
                public Object readCached() {
                    return getDeviceFlagTwo();
                }

                @Override
                public void writeCached(Object value) {
                    if (value instanceof Boolean) {
                        setDeviceFlagTwo((Boolean) value);
                    }
                }

                @Override
                public Object loadFresh() {
                    // The fresh value comes from an EnvironmentCheck run with options false, true
                    // and false. Only a Boolean result is cached.
                    return EnvironmentCheck.with(context)
                            .setFirstOption(false)
                            .setSecondOption(true)
                            .setThirdOption(false)
                            .run();
                }
            });

            if (cached instanceof Boolean) {
                return (Boolean) cached;
            }
        }
        return false;
    }

    /**
     * 获取最后一次WiFi检查时间
     */
    public static long getLastWifiCheckTime() {
        return lastWifiCheckTime;
    }

    /**
     * 获取传统MAC地址（兼容旧系统）
     */
    @SuppressLint("MissingPermission")
    public static String getLegacyMacAddress(Context context) {
        String macAddress = "";
        // Only runs below API 23 and only with a decoded permission granted. Otherwise it returns
        // "".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // getWifiMacAddress can return null here, and the catch keeps "" only when it
                    // throws.
                    macAddress = getWifiMacAddress(context);
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + macAddress);
                } catch (Exception e) {
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
        }
        return macAddress;
    }

    /**
     * 读取文件内容（进程名的后备来源）
     */
    public static String readWlanAddressFile() {
        // Used by getProcessName as its last source.
        FileInputStream inputStream = null;
        try {
            String filePath = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            inputStream = new FileInputStream(filePath);

            byte[] bytes = new byte[256];
            int byteRead;
            int index = 0;

            // Reads one byte at a time and stops at a zero byte, at end of stream (-1), or after
            // 256 bytes. For example, ten text bytes followed by a zero byte yield those ten
            // bytes. Because the read runs before the index test, a 257th byte is consumed and
            // discarded.
            while ((byteRead = inputStream.read()) > 0 && index < 256) {
                bytes[index++] = (byte) byteRead;
            }

            // An empty file, or one whose first byte is zero, returns "". The bytes are decoded
            // with a charset named by a decoded string.
            if (index > 0) {
                return new String(bytes, 0, index,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable ignored) {
        } finally {
            // The stream is closed on every path, including after a read or decode failure.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * 获取WLAN MAC地址
     */
    public static String getWlanMacAddress(Context context) {
        boolean wifiEnabled = false;
        String macAddress = "";

        try {
            // Wi-Fi counts as enabled only when the permission is granted. Without it, the scan is
            // skipped and the result is "".
            if (hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                wifiEnabled = wifiManager.isWifiEnabled();
            }

            if (!wifiEnabled) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return macAddress;
            }

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Takes the first interface whose name matches a decoded name case-insensitively
                // and has a non-empty hardware address.
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                        .equalsIgnoreCase(networkInterface.getName())) {
                    byte[] addressBytes = networkInterface.getHardwareAddress();
                    if (addressBytes != null && addressBytes.length != 0) {
                        StringBuilder macBuilder = new StringBuilder();
                        for (byte addrByte : addressBytes) {
                            // Formats each byte with a decoded pattern. The final character of the
                            // joined text is then removed.
                            macBuilder.append(String.format(Locale.ENGLISH,
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), addrByte));
                        }
                        if (macBuilder.length() > 0) {
                            macBuilder.deleteCharAt(macBuilder.length() - 1);
                        }
                        macAddress = macBuilder.toString();
                        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + macAddress);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
        }

        // If Wi-Fi was never confirmed as enabled, including when the exception was thrown before
        // the check, the result is forced to "".
        if (!wifiEnabled) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + macAddress);
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * 检查安装是否有效
     */
    public static boolean isValidInstall(Context context) {
        // Reads three values through invokeReflectiveString, each with "" as its default. An
        // IllegalArgumentException from those calls propagates to the caller.
        String installerPackageName = invokeReflectiveString(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + installerPackageName);
        String mac = invokeReflectiveString(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // The answer is false only when the first value equals a decoded constant, the second is
        // non-empty, and the third starts with a decoded prefix. Every other combination gives
        // true.
        if (!TextUtils.isEmpty(installerPackageName) &&
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(
                        installerPackageName) &&
                !TextUtils.isEmpty(mac)) {
            String deviceId = invokeReflectiveString(context,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
            if (!TextUtils.isEmpty(deviceId) && deviceId.startsWith(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        return true;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        // Returns "" when policy item 1504 is denied.
        if (!ReportPolicy.getInstance().canUse(1504)) {
            return "";
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // No active network returns a decoded constant.
            if (info == null) {
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String type = info.getTypeName();
            String subtype = info.getSubtypeName();
            // A null type name becomes a decoded constant and ignores the subtype. Otherwise a
            // non-blank subtype is appended after a decoded separator.
            if (type == null) {
                type = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (!CodecUtils.isBlank(subtype)) {
                type += ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + subtype;
            }
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return (ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取应用标签
     */
    public static String getAppLabel(Context context) {
        // Loads the label through PackageManager, so a resource label is resolved for the current
        // locale.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 获取反射获取的值
     */
    public static String getReflectedValue(Context context) {
        // Returns "" when policy item 2001 is denied. Otherwise it makes a reflective lookup with
        // both the name and the default decoded at run time.
        if (ReportPolicy.getInstance().canUse(2001)) {
            return invokeReflectiveString(context,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }

    /**
     * 获取设备序列号
     */
    public static String getSerialNumber(Context context) {
        // Build.SERIAL is used only when JConstants.isAndroidQ is false and policy item 2013 is
        // allowed.
        if (!JConstants.isAndroidQ(context, false, ByteStringDecoder.decode(new byte[]{},
                new byte[]{})) && ReportPolicy.getInstance().canUse(2013)) {
            return Build.SERIAL;
        }
        // The fallback is a single space, not an empty string.
        return " ";
    }

    /**
     * 读取IMEI
     */
    public static String readImei(Context context) {
        return readDeviceId(context);
    }

    /**
     * 读取IMSI
     */
    public static String readImsi(Context context) {
        return readSubscriberId(context);
    }

    /**
     * 读取Android ID的值
     */
    public static String readAndroidIdValue(Context context) {
        return readAndroidId(context);
    }

    /**
     * 获取WiFi信息（带缓存机制）
     */
    public static WifiInfo getWifiInfo(Context context) {
        // Fetches new connection info only when the throttle key is not limited for the item-1505
        // window, and only with a WifiManager and a granted permission. Otherwise the shared
        // wifiInfo is returned as it stands, possibly stale or null.
        if (!ThrottleUtils.checkLimit(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                getRefreshInterval(1505))) {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (wifiManager != null && hasPermission(context,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    wifiInfo = wifiManager.getConnectionInfo();
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + wifiInfo.toString());
                }
            } catch (Throwable ignored) {
            }
        }
        return wifiInfo;
    }

    /**
     * 获取WiFi MAC地址（带缓存机制）
     */
    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress(Context context) {
        // Requires both policy items 2007 and 1606. Each denial returns "", while a missing
        // WifiInfo returns the stored value, which may be null.
        if (ReportPolicy.getInstance().canUse(2007)) {
            if (ReportPolicy.getInstance().canUse(1606)) {
                WifiInfo wifiInfo = getWifiInfo(context);
                if (wifiInfo == null) {
                    return macAddress;
                }

                // The MAC is refreshed from WifiInfo only when its own throttle key, with the
                // item-1606 window, is not limited.
                if (!ThrottleUtils.checkLimit(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        getRefreshInterval(1606), 3)) {
                    macAddress = wifiInfo.getMacAddress();
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + macAddress);
                }
                return macAddress;
            }

            return "";
        }
        return "";
    }

    /**
     * 读取设备ID（IMEI）
     */
    public static String readDeviceId(Context context) {
        String deviceId = "";
        try {
            // When JConstants.isAndroidQ reports true, the result is "" and TelephonyManager is
            // not touched.
            if (JConstants.isAndroidQ(context, false,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return "";
            }

            if (hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only Exception is caught here, so an Error escapes, unlike readSubscriberId,
                // which catches Throwable.
                deviceId = telephonyManager.getDeviceId();
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
            }
        } catch (Exception e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        }
        return deviceId;
    }

    /**
     * 读取用户ID（IMSI）
     */
    public static String readSubscriberId(Context context) {
        String subscriberId = "";
        try {
            if (JConstants.isAndroidQ(context, false,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return "";
            }

            // Reads the subscriber ID only with the decoded permission granted. Otherwise it
            // returns "".
            if (hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                subscriberId = telephonyManager.getSubscriberId();
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + subscriberId);
            }
        } catch (Throwable t) {
            // Any Throwable is logged and leaves the result as "".
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
        return subscriberId;
    }
}
