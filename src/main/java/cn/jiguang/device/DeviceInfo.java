/*
 * Collects Android device and app facts (CPU text and serial, memory, storage, screen, an app
 * list, stored identifiers, build, telephony, sensor, locale and battery data) and packs them into
 * strings, maps and JSON. getDeviceInfoJson prefers a value kept in preferences by
 * getStoredDeviceId, falls back to the JSON that getDeviceInfo assembles, and wraps it with
 * session data from CoreHelper. CPU text and serial are cached in static fields that loadCpuInfo
 * fills on first use, and the app list is cached in appListCache through ThrottledCache.
 * ReportPolicy switches decide which fields are reported. Most readers swallow errors and return
 * -1, null, an empty string or empty JSON instead of throwing.
 */
package cn.jiguang.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jiguang.util2.ReflectUtils;
import cn.jiguang.util.CodecUtils;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action3.CommandRunner;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.cache.ThrottledCache;
import cn.jiguang.core.CoreApi;
import cn.jiguang.identity.IdentityInfo;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.filelog.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * 设备信息采集。
 */

public class DeviceInfo {
    /**
     * Holds CPU text filled by loadCpuInfo. While it stays empty, getCpuInfo rereads the source on
     * every call.
     */
    public static String cpuInfo = "";
    /**
     * Holds the CPU serial. loadCpuInfo overwrites it only with a non-empty value, so an empty
     * field means nothing has been found so far.
     */
    public static String cpuSerial = "";
    /**
     * The seven keys are decoded once at class load, each base64-decoded with NO_WRAP.
     * buildIdentityJson passes every key to parseCommandValue and five of them to parseDatedValue
     * as well.
     */
    public static final String primaryKey = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{},
            new byte[]{}), Base64.NO_WRAP));
    public static final String secondaryKey = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{},
            new byte[]{}), Base64.NO_WRAP));
    public static final String tertiaryKey = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{},
            new byte[]{}), Base64.NO_WRAP));
    public static final String quaternaryKey = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{},
            new byte[]{}), Base64.NO_WRAP));
    public static final String quinaryKey = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{},
            new byte[]{}), Base64.NO_WRAP));
    public static final String senaryKey = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{},
            new byte[]{}), Base64.NO_WRAP));
    public static final String septenaryKey = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{},
            new byte[]{}), Base64.NO_WRAP));
    /**
     * getCpuCoreCount counts the directory entries this filter accepts. A name passes when it
     * starts with the decoded prefix and every character from index 3 onward is a digit. With a
     * three-character prefix, the prefix plus "12" passes, the prefix plus "1a" fails, and the
     * bare prefix passes because the loop never runs.
     */
    public static final FileFilter cpuCoreFilter = new FileFilter() {
     
        @Override
        public boolean accept(File pathName) {
            final String path = pathName.getName();
            if (path.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };
    /**
     * Process-wide app list cache that the ThrottledCache source in getAppList reads and replaces.
     * It starts empty, so the first readCached call returns "".
     */
    public static JSONArray appListCache = new JSONArray();

    /**
     * 在流中查找以key开头的行，并解析其后的数字。
     *
     * @param key 要搜寻的key
     * @param from 数据来源
     * @return key对应的value，如果没有则返回-1
     */
    public static int readIntFromStream(String key, FileInputStream from) {
        // Only one read of at most 1024 bytes is made, so a key whose line lies beyond that first
        // chunk is not found and the method returns -1.
        byte buf[] = new byte[1024];
        int localLen;
        try {
            localLen = from.read(buf);
            // Checks only line starts, meaning index 0 and the byte after each newline. On the
            // first byte that differs from the key, the labeled continue resumes the outer scan
            // from the current line start.
            outER:
            for (int i = 0; i < localLen; i++) {
                if (buf[i] == '\n' || i == 0) {
                    if (buf[i] == '\n') {
                        i++;
                    }
                    for (int j = i; j < localLen; j++) {
                        if (buf[j] != key.charAt(j - i)) {
                            continue outER;
                        }
                        // 匹配了
                        if (j - i == key.length() - 1) {
                            // Reached when the last key character matched at j. parseNumber then
                            // takes the first digit run after it on the same line, so for a line
                            // "total 2048 kB" and key "total" the result is 2048.
                            return parseNumber(buf, j);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Also returned when the stream is empty (read gives -1 and the loop is skipped) or when
        // any exception is thrown, including an overflowing number from parseNumber.
        return -1;
    }

    @SuppressWarnings("deprecation")
    public static int parseNumber(byte[] buf, int from) {
        // Walks from `from` until a newline or the end of the buffer and returns the first run of
        // decimal digits found there.
        for (int i = from; i < buf.length && buf[i] != '\n'; i++) {
            if (buf[i] >= '0' && buf[i] <= '9') {
                int end = i + 1;
                while (end < buf.length && buf[end] >= '0' && buf[end] <= '9') {
                    end++;
                }
                // The deprecated four-argument String constructor with hibyte 0 maps each byte to
                // the char of the same value. A digit run too long for an int throws
                // NumberFormatException, and this method does not catch it.
                return Integer.parseInt(new String(buf, 0, i, end - i));
            }
        }
        // Returned when no digit appears before the newline or the end of the buffer.
        return -1;
    }

    public static long getBlockSizeCompat(StatFs statFs) {
        // API 18 and above use the long getters. Older releases fall back to the deprecated int
        // getters in getBlockSize and getBlockCount.
        if (Build.VERSION.SDK_INT >= 18) {
            return statFs.getBlockSizeLong();
        } else {
            return getBlockSize(statFs);
        }
    }

    public static long getBlockCountCompat(StatFs statFs) {
        if (Build.VERSION.SDK_INT >= 18) {
            return statFs.getBlockCountLong();
        } else {
            return getBlockCount(statFs);
        }
    }

    /**
     * 从系统文件中读取包含key的那一行对应的数值。
     *
     * @param key 搜寻的key
     * @return 对应的value，失败时返回-1
     */
    public static long readProcValue(String key) {
        long total;
        try {
            FileReader fileReader = new FileReader(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            BufferedReader reader = new BufferedReader(fileReader, 4 * 1024);
            String load;
            // Reads lines until one contains the key. If none does, load ends as null, and the
            // split below throws and yields -1.
            do {
                load = reader.readLine();
            } while (load != null && !load.contains(key));
            reader.close();
            // Splits the matching line with a decoded separator and parses element 1 as an
            // integer. If that element is not a plain integer string, for example because it has
            // trailing text, the call throws and the result is -1.
            total = Integer.valueOf(load.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))[1]);
        } catch (Throwable ignored) {
            total = -1;
        }
        return total;
    }

    /**
     * 获取CPU相关的信息。
     */
    public static String getCpuInfo() {
        // Lazy load: an empty cache triggers loadCpuInfo, which also refreshes cpuSerial as a side
        // effect.
        if (!TextUtils.isEmpty(cpuInfo)) {
            return cpuInfo;
        }
        loadCpuInfo();
        return cpuInfo;
    }

    /**
     * 获取屏幕大小
     *
     * @return 由宽、高像素组成的屏幕大小
     */
    public static String getScreenSize(Context context) {
        if (context == null || context.getResources() == null) {
            // A missing context or missing resources returns a decoded fallback string instead of
            // a size.
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm == null) {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Joins width and height with a decoded separator, so 1080 and 2340 become 1080 +
        // separator + 2340. The values come from DisplayMetrics and may leave out system bars.
        return widthPixels + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + heightPixels;
    }

    /**
     * 获取设备信息，同步方式。
     * 可能有IO操作，建议在非UI线程调用。
     *
     * @param condition 仅当值为53时返回结果
     * @return 设备信息的Json
     */
    public static String getDeviceInfoJson(Context ctx, int condition) {
        // Every condition except 53 yields null. The same 53 is written into the result below.
        if (condition != 53) {
            return null;
        }
        try {
            // The value kept in preferences wins, and fresh device JSON is built only when that
            // value is empty.
            String deviceInfoStr = getStoredDeviceId(ctx);
            if (TextUtils.isEmpty(deviceInfoStr)) {
                deviceInfoStr = getDeviceInfo(ctx);
            }
            // The chosen string must parse as a JSON object. Otherwise a JSONException is thrown
            // and the method returns null.
            JSONObject deviceInfo = new JSONObject(deviceInfoStr);
            JSONObject dataInSession = new JSONObject();
            // Session byte and session value from CoreHelper are nested in one object under a
            // single key of the device JSON.
            dataInSession.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getCoreByte(ctx));
            dataInSession.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getCoreSession(ctx));
            deviceInfo.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), dataInSession);
            JSONObject ret = new JSONObject();
            // The outer object holds the 53 code and the device object under two decoded keys.
            ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 53);
            ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo);
            return ret.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveEncodedValue(Context ctx, String base64Input) {
        // Base64-encodes the input's bytes in the platform charset with NO_WRAP. getStoredDeviceId
        // reverses this when it reads the value back.
        String tmp = Base64.encodeToString(base64Input.getBytes(), Base64.NO_WRAP);
        // Saves a one-element ConfigItem array whose value is the encoded text. The "" default
        // matches the items getStoredDeviceId reads.
        PrefsHelper.save(ctx, new ConfigItem[]{new ConfigItem(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").setValue(tmp)});
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + base64Input);
    }

    /**
     * 获取屏幕尺寸
     *
     * @return 屏幕尺寸
     */
    @SuppressWarnings("deprecation")
    public static double getScreenInches(Context context) {
        // outSize stays (0,0) unless the context is an Activity. The non-Activity branch below
        // does not use it.
        Point outSize = new Point();
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            // On API S and later, two decoded method names are invoked by reflection: the first on
            // the window manager, the second on its result, and the returned Rect's width and
            // height are taken. If reflection fails, outSize stays (0,0) and the screen size comes
            // out as 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    Object windowManager = ((Activity) context).getWindowManager();
                    Object windowMetrics = ReflectUtils.invokeMethod(windowManager,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
                    Rect bounds = (Rect) ReflectUtils.invokeMethod(windowMetrics,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
                    outSize.x = bounds.right - bounds.left;
                    outSize.y = bounds.bottom - bounds.top;
                } catch (Exception e) {
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // getRealSize reports the full display including system decorations, while getSize
                // on older releases may exclude them.
                display.getRealSize(outSize);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(outSize);
            } else {
                // Before HONEYCOMB_MR2 only the deprecated width and height getters exist.
                outSize.x = display.getWidth();
                outSize.y = display.getHeight();
            }
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x, y;
        if (isActivity) {
            // Horizontal and vertical density are used separately, and the division is in float
            // because xdpi is a float. For example, 1080 px at 400 xdpi gives 2.7 in and 2340 px
            // at 400 ydpi gives 5.85 in, so the result is sqrt(7.29 + 34.22) ≈ 6.44 inches.
            x = Math.pow(outSize.x / dm.xdpi, 2);
            y = Math.pow(outSize.y / dm.ydpi, 2);
        } else {
            // Without an Activity, the DisplayMetrics pixel counts are used, and these can be
            // smaller than the physical display.
            x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        }
        return Math.sqrt(x + y);
    }

    @SuppressWarnings("deprecation")
    public static int getBlockSize(StatFs statFs) {
        return statFs.getBlockSize();
    }

    /**
     * 获取CPU的Serial，当获取不到时返回""
     *
     * @return CPU的Serial
     */
    public static String getCpuSerial() {
        // Lazy load like getCpuInfo. While no serial line is found, every call rereads the file
        // and also resets cpuInfo.
        if (!TextUtils.isEmpty(cpuSerial)) {
            return cpuSerial;
        }
        loadCpuInfo();
        return cpuSerial;
    }

    public static String parseCommandValue(final String key) {
        // Runs a single command built from a decoded prefix plus the key. Each output line is
        // searched for two decoded markers, using the first occurrence of each.
        List<String> list = CommandRunner.run(new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + key}, 1);
        for (String line : list) {
            final int leftIdx = line.indexOf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            final int rightIdx = line.indexOf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (leftIdx >= 0 && rightIdx >= 0) {
                // Returns the text starting 15 characters past the left marker and ending at the
                // right marker. If the right marker sits before that start, substring throws; this
                // method does not catch it, but buildIdentityJson does. Returns null when no line
                // has both markers.
                return line.substring(leftIdx + 14 + 1, rightIdx);
            }
        }
        return null;
    }

    /**
     * 总内存
     *
     * @return 总内存KB单位
     */
    public static long getTotalMemory(Context ctx) {
        try {
            // On API 16 and later, totalMem is in bytes and is divided into KB, so 4294967296
            // bytes becomes 4194304 KB.
            if (Build.VERSION.SDK_INT >= 16) {
                ActivityManager am = (ActivityManager) ctx.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                am.getProcessMemoryInfo(new int[]{0});
                ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(outInfo);
                return outInfo.totalMem / 1024;
            }
        } catch (Throwable ignored) {
        }
        // Reached on older releases or after any exception. readProcValue returns -1 when it
        // cannot find or parse the value.
        return readProcValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取数据目录所在存储的总大小，KB单位。
     *
     * @return -1表示获取失败
     */
    public static long getTotalStorage(Context ctx) {
        try {
            if (Environment.getDataDirectory().exists()) {
                String root = Environment.getDataDirectory().getPath();
                StatFs rootStat = new StatFs(root);
                long blockSize = getBlockSizeCompat(rootStat);
                // Block count times block size is computed in long before dividing into KB. For
                // example, 15,000,000 blocks of 4096 bytes is 61,440,000,000 bytes, or 60,000,000
                // KB.
                long rootSize = getBlockCountCompat(rootStat) * blockSize / 1024;
                return rootSize;
            }
            // A missing data directory and any exception both report -1.
            return -1;
        } catch (Throwable ignored) {
            return -1;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getBlockCount(StatFs statFs) {
        return statFs.getBlockCount();
    }

    /**
     * 外部储存是否可用
     *
     * @return 是否可用
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // The storage state counts as available when it equals either of two decoded state
        // strings.
        boolean mExternalStorageAvailable = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)
                || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(state);
        //如果androidAPI>=11,isExternalStorageEmulated() 的结果应该取反
        if (Build.VERSION.SDK_INT >= 11) {
            //内置存储判断为false
            return mExternalStorageAvailable && !Environment.isExternalStorageEmulated();
        } else {
            return mExternalStorageAvailable;
        }
    }

    /**
     * cpu核数
     *
     * @return -1表示获取失败
     */
    public static int getCpuCoreCount() {
        if (Build.VERSION.SDK_INT <= 10) {
            // API 10 and below report 1 core without reading the file system.
            return 1;
        } else {
            try {
                // Counts entries in a decoded directory that cpuCoreFilter accepts. If the
                // directory cannot be listed, listFiles returns null, the call throws, and the
                // result is -1.
                return (new File(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))).listFiles(cpuCoreFilter).length;
            } catch (Throwable exception) {
                return -1;
            }
        }
    }

    /**
     * 最大CPU频率
     *
     * @return 最大CPU频率，-1表示获取失败
     */
    public static int getMaxCpuFreq() {
        int result;
        try {
            result = -1;
            // getCpuCoreCount is called again on each pass. When it returns -1, the loop does not
            // run and the fallback below is used.
            for (int i = 0; i < getCpuCoreCount(); i++) {
                // Builds a per-core path from a decoded prefix, the core index and a decoded
                // suffix. Cores whose file does not exist are skipped.
                String filename = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + i
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        //Trim the first number out.
                        while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9'
                                && endIndex < buffer.length) endIndex++;
                        // Keeps only the leading digits of up to 128 bytes read. If the first byte
                        // is not a digit the string is empty, parseInt throws, and that core is
                        // ignored. The highest value across cores is kept.
                        String str = new String(buffer, 0, endIndex);
                        Integer freqBound = Integer.parseInt(str);
                        if (freqBound > result) {
                            result = freqBound;
                        }
                    } catch (Throwable ignored) {
                    }
                    stream.close();
                }
            }
            // The fallback runs only when no per-core file gave a value. It reads another decoded
            // file with a decoded key through readIntFromStream.
            if (result == -1) {
                FileInputStream is = new FileInputStream(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                int freq2;
                try {
                    freq2 = readIntFromStream(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), is);
                } finally {
                    is.close();
                }
                // Scales the fallback value by 1000, so 1800 becomes 1800000. A failed read gives
                // -1 * 1000 = -1000, which is not above -1, so the result stays -1.
                int freq = freq2 * 1000;
                if (freq > result) {
                    result = freq;
                }
            }

        } catch (Throwable ignored) {
            result = -1;
        }
        return result;
    }

    public static String parseDatedValue(final String key) {
        // Runs a decoded command plus the key, then parses dates with a decoded SimpleDateFormat
        // pattern.
        List<String> list = CommandRunner.run(new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + key}, 1);
        SimpleDateFormat formatter = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String line : list) {
            // A line qualifies only if it starts with a decoded marker. The marker is removed and
            // the rest trimmed, and the text before the first space must parse as a date. The
            // whole trimmed line is returned, not just the date.
            if (line.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    line = line.replace(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "").trim();
                    // A line with no space makes indexOf return -1 and substring throw. The catch
                    // skips that line and moves on, and null is returned when no line qualifies.
                    formatter.parse(line.substring(0, line.indexOf(" ")));
                    return line;
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    public static JSONArray getAppList(final Context context) {
        //策略1022关闭时不上报
        if (ReportPolicy.getInstance().isBlocked(1022)) {
            return new JSONArray();
        }
        // The cache is fetched under policy id 1022. Both cached and fresh values pass as JSON
        // array strings, with "" meaning nothing is available.
        Object result = ThrottledCache.fetchSimple(context, 1022, new ThrottledCache.DefaultSource() {
            @Override
            public Object readCached() {
                return appListCache.length() > 0 ? appListCache.toString() : "";
            }

            @Override
            public void writeCached(Object posData) {
                try {
                    // A string that does not parse leaves the previous cache in place.
                    appListCache = new JSONArray((String) posData);
                } catch (Throwable ignored) {
                }
            }

            @Override
            public Object loadFresh() {
                JSONArray installedArray = getInstalledApps(context);
                // An empty fresh list is returned as "", the same marker readCached uses.
                return installedArray.length() > 0 ? installedArray.toString() : "";
            }
        });
        JSONArray appList = new JSONArray();
        try {
            // A result that isEmpty2 reports as empty, or one that is not a parseable string,
            // gives an empty array.
            if (!ThrottledCache.isEmpty2(result)) {
                appList = new JSONArray((String) result);
            }
        } catch (Throwable e) {
        }
        return appList;
    }

    /**
     * 获取设备信息的Json字符串
     */
    public static String getDeviceInfo(Context context) {
        try {
            // Field values come from the singleton of the DeviceInfo class in the info package,
            // which is a different class from this one.
            cn.jiguang.info.DeviceInfo info = cn.jiguang.info.DeviceInfo.getInstance(context);
            JSONObject dataJson = new JSONObject();
            // Checks canUse(1022) here in addition to the isBlocked(1022) check inside getAppList,
            // so the key is omitted entirely rather than sent with an empty array.
            if (ReportPolicy.getInstance().canUse(1022)) {
                dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), getAppList(context));
            }
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getChannel(context));
            // A fixed 0 is written under this decoded key.
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appVersion);
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.osVersion);
            //关闭策略时不上报
            if (ReportPolicy.getInstance().canUse(2009)) {
                dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.model);
            }
            //关闭策略时不上报
            if (ReportPolicy.getInstance().canUse(2001)) {
                dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.imei);
            }
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.device);
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.macAddress);

            JSONObject deviceBasicInfo = new JSONObject();
            // Six strings, fetched by index 0 through 5, are nested under one key.
            deviceBasicInfo.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getStringByIndex(0));
            deviceBasicInfo.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getStringByIndex(1));
            deviceBasicInfo.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getStringByIndex(2));
            deviceBasicInfo.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getStringByIndex(3));
            deviceBasicInfo.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getStringByIndex(4));
            deviceBasicInfo.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getStringByIndex(5));
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), deviceBasicInfo);
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.wifiState);
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getLongTimestamp());
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getNetworkType(context));
            dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getSerial(context));
            //关闭策略时不上报
            if (ReportPolicy.getInstance().canUse(2012)) {
                dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.simOperator);
            }
            //关闭策略时不上报
            if (ReportPolicy.getInstance().canUse(2000)) {
                dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.networkType);
            }
            //关闭策略时不上报
            if (ReportPolicy.getInstance().canUse(2007)) {
                // Fetched with an empty key string from CoreHelper.
                dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getStringByKey(context, ""));
            }
            //关闭策略时不上报
            if (ReportPolicy.getInstance().canUse(2013)) {
                dataJson.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.serial);
            }
            // Any JSONException skips the rest of the building and makes the method return null.
            return dataJson.toString();
        } catch (JSONException e) {
        }
        return null;
    }

    public static void loadCpuInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            // When the decoded file is missing, nothing is read and cpuInfo is reset to empty.
            if (new File(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).exists()) {
                FileReader fstream = new FileReader(new File(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));

                BufferedReader in = new BufferedReader(fstream);

                String line = null;
                String msg = null;

                while ((line = in.readLine()) != null) {
                    // Lines containing the first decoded marker contribute the trimmed text after
                    // the first occurrence of a decoded separator.
                    if (line.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        final int i = line.indexOf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (i >= 0 && i < line.length() - 1) {
                            msg = line.substring(i + 1).trim();
                        }
                        if (msg != null) {
                            // The text is appended only if the buffer does not already contain it
                            // as a substring. A value repeated on several lines is therefore
                            // stored once, and a value that is part of earlier text, such as "B"
                            // after "AB", is skipped. msg is not reset between lines, but a value
                            // carried over from an earlier line is already present and is not
                            // appended again.
                            if (!sb.toString().contains(msg)) {
                                sb.append(msg);
                            }
                        }
                    }

                    //read cpu serial
                    if (line.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        try {
                            // If the separator is absent, indexOf gives -1, so substring(0) keeps
                            // the whole trimmed line. The last non-empty matching line wins.
                            String serial = line.substring(line.indexOf(ByteStringDecoder.decode(new byte[]{},
                                    new byte[]{})) + 1).trim();
                            if (!TextUtils.isEmpty(serial)) {
                                cpuSerial = serial;
                            }
                        } catch (Throwable ignored) {
                        }
                    }

                }
                in.close();
            }
        } catch (Throwable ignored) {
        }
        // Always assigned, even when reading fails, so getCpuInfo can end up with an empty string.
        cpuInfo = sb.toString();
    }

    public static String getStoredDeviceId(Context ctx) {
        // Reads the current preference, which holds base64 text. An empty value sends the method
        // to a second, older key.
        String key = PrefsHelper.get(ctx, new ConfigItem<>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
        String cachedVal;
        if (TextUtils.isEmpty(key)) {
            String oldVal = PrefsHelper.get(ctx, new ConfigItem<>(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            if (!TextUtils.isEmpty(oldVal)) {
                // A non-empty value under the older key is re-saved in encoded form, so the next
                // call takes the base64 branch. The older key itself is left as it is.
                saveEncodedValue(ctx, oldVal);
            }
            cachedVal = oldVal;
        } else {
            // 存储中为base64编码后的内容
            cachedVal = new String(Base64.decode(key, Base64.NO_WRAP));
        }
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + cachedVal);
        return cachedVal;
    }

    /**
     * 解析基本信息。
     *
     * @return 整理后的Json，失败时返回null
     */
    public static JSONObject getAppInfoJson(Context ctx) {
        try {
            // Expects a JSON object string. An empty value returns null, and a parse failure is
            // logged and also returns null.
            String data = CoreApi.getUserId(ctx);
            if (!TextUtils.isEmpty(data)) {
                JSONObject appJson = new JSONObject(data);
                JSONObject ret = new JSONObject();
                // Copies seven fields under decoded keys. Missing fields take defaults: "" for
                // strings, 0 for the long field and -1 for the int field.
                ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        appJson.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        appJson.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        appJson.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        appJson.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        appJson.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0));
                ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        appJson.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1));
                ret.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        appJson.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                return ret;
            }
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return null;
    }

    public static JSONObject buildIdentityJson(Context context) {
        try {
            // Any key with no matching output gives null, which string concatenation below turns
            // into the text "null".
            String primaryValue = parseCommandValue(primaryKey);
            String secondaryValue = parseCommandValue(secondaryKey);
            String tertiaryValue = parseCommandValue(tertiaryKey);
            String quaternaryValue = parseCommandValue(quaternaryKey);
            String quinaryValue = parseCommandValue(quinaryKey);
            String senaryValue = parseCommandValue(senaryKey);
            String septenaryValue = parseCommandValue(septenaryKey);

            String primaryDate = parseDatedValue(primaryKey);
            String tertiaryDate = parseDatedValue(tertiaryKey);
            String quaternaryDate = parseDatedValue(quaternaryKey);
            String quinaryDate = parseDatedValue(quinaryKey);
            String septenaryDate = parseDatedValue(septenaryKey);

            // Five entries join a command value and its dated value with a decoded separator. The
            // secondary and senary values have no date part.
            String primaryEntry = primaryValue + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + primaryDate;
            String tertiaryEntry = tertiaryValue + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tertiaryDate;
            String quaternaryEntry = quaternaryValue + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + quaternaryDate;
            String quinaryEntry = quinaryValue + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + quinaryDate;
            String septenaryEntry = septenaryValue + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + septenaryDate;

            // The digest input is the concatenation in a fixed order: primary, secondary,
            // tertiary, quaternary, quinary, senary, septenary. Reordering these terms changes the
            // digest.
            String origin = CodecUtils.digestChars(primaryEntry + secondaryValue + tertiaryEntry
                    + quaternaryEntry + quinaryEntry + senaryValue + septenaryEntry);
            JSONObject json = new JSONObject();
            // Stores the digest, then the seven parts it was built from, under decoded keys.
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), origin);
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), primaryEntry);
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), secondaryValue);
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), tertiaryEntry);
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), quaternaryEntry);
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), quinaryEntry);
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), senaryValue);
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), septenaryEntry);

            byte[] tagBytes = new byte[]{-54, -65, -27, -115, -23, -104, -27, -77, -27, -105, -16, -98, -14};
            Logger2.debug(ByteStringDecoder.decode(tagBytes, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString());
            return json;

        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            // Any exception along the way is logged, and null is returned instead of a partial
            // object.
            return null;
        }
    }


    public static JSONArray getInstalledApps(Context ctx) {
        return collectInstalledApps(ctx);
    }

    public static JSONArray collectInstalledApps(Context ctx) {
        // Builds the array from the IdentityInfo entries that DeviceIdentifiers returns for the
        // application context. A null list, null items and items whose toJson gives null are
        // skipped.
        List<IdentityInfo> list = DeviceIdentifiers.getDeviceInfoList(ctx.getApplicationContext());
        JSONArray apps = new JSONArray();
        if (list != null) {
            for (IdentityInfo item : list) {
                if (item != null) {
                    JSONObject obj = item.toJson();
                    if (obj != null) {
                        apps.put(obj);
                    }
                }
            }
        }
        // Logs the full array before returning it.
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + apps.toString());
        return apps;
    }

    // ---- device facts the core hands out by event (network, SIM, build, sensors, storage, ...)

    /** The active network's type name ("WIFI", "MOBILE", ...), or "none" when there is none. */
    public static String getNetworkInfo(Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager or an unconnected network both fall through to "none".
            // Exceptions are logged at debug level.
            android.net.NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                return ni.getTypeName();
            }
        } catch (Throwable e) {
            Logger2.debug("DeviceInfo", "network info failed: " + e);
        }
        return "none";
    }

    /** The SIM state as TelephonyManager names it (SIM_STATE_*). */
    public static int getSimState(Context context) {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getSimState();
            }
        } catch (Throwable ignored) {
        }
        // Returned when there is no TelephonyManager or the call throws.
        return android.telephony.TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static JSONObject getBuildInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException stops filling part-way, so the returned object can hold only the
            // fields put before it.
            json.put("brand", Build.BRAND);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("device", Build.DEVICE);
            json.put("release", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Names of the device's sensors. */
    public static JSONArray getSensorInfo(Context context) {
        JSONArray names = new JSONArray();
        try {
            android.hardware.SensorManager sm = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm != null) {
                // Adds names in the order getSensorList returns them, and duplicate names are
                // kept.
                for (android.hardware.Sensor sensor : sm.getSensorList(android.hardware.Sensor.TYPE_ALL)) {
                    names.put(sensor.getName());
                }
            }
        } catch (Throwable ignored) {
        }
        return names;
    }

    public static JSONObject getTelephonyInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Empty when there is no TelephonyManager. An exception part-way leaves the keys
                // already added.
                json.put("simOperator", tm.getSimOperator());
                json.put("networkOperator", tm.getNetworkOperatorName());
                json.put("phoneType", tm.getPhoneType());
                json.put("simState", tm.getSimState());
            }
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** Total and free bytes of the app's data partition. */
    public static JSONObject getStorageInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            // Values are in bytes, unlike getTotalStorage, which reports KB. On releases without
            // these StatFs methods the error is caught and the object stays empty.
            json.put("total", fs.getTotalBytes());
            json.put("available", fs.getAvailableBytes());
        } catch (Throwable ignored) {
        }
        return json;
    }

    public static JSONObject getRuntimeFlags() {
        JSONObject json = new JSONObject();
        try {
            // Reads static flags and the SDK version int. A JSONException leaves a partial object.
            json.put("debug", cn.jiguang.internal.JConstants.DEBUG_MODE);
            json.put("testEnv", cn.jiguang.api.JCoreManager.isTestEnv());
            json.put("sdk", cn.jiguang.internal.JConstants.SDK_VERSION_INT);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static java.util.Map<String, String> getLocaleInfo(Context context) {
        // A new HashMap is built on each call from the default Locale and the default TimeZone ID.
        java.util.Map<String, String> map = new java.util.HashMap<>();
        java.util.Locale locale = java.util.Locale.getDefault();
        map.put("language", locale.getLanguage());
        map.put("country", locale.getCountry());
        map.put("timezone", java.util.TimeZone.getDefault().getID());
        return map;
    }

    public static JSONObject getMemoryInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                // Values are in bytes, unlike getTotalMemory, which reports KB.
                json.put("total", mi.totalMem);
                json.put("available", mi.availMem);
                json.put("low", mi.lowMemory);
            }
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** Battery level (percent) and status from the sticky battery broadcast. */
    public static JSONObject getBatteryInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            // Passing a null receiver returns the current sticky battery intent without
            // registering anything. A null intent leaves the object empty.
            android.content.Intent battery = context.registerReceiver(null,
                    new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int level = battery.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
                // Level is scaled to a percentage with integer division, so level 45 of scale 50
                // gives 90 and level 1 of scale 3 gives 33. A missing or zero scale, or a missing
                // level, gives -1.
                json.put("level", level >= 0 && scale > 0 ? level * 100 / scale : -1);
                json.put("status", battery.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1));
                json.put("plugged", battery.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0));
            }
        } catch (Throwable ignored) {
        }
        return json;
    }
}
