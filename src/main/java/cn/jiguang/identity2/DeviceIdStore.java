/*
 * Resolves a persistent device identifier by checking, in order, a preference entry, a
 * Settings.System value and a file, and generates a new one when none passes
 * StringUtils.matchesPattern. A hit from Settings is copied into the file and preferences, and a
 * hit from the file is copied into Settings and preferences; a new id is written to all three
 * stores. The public static idSource records which path produced the last obtainId result. Each
 * Settings or file access is gated by a permission check, and the file steps are skipped when
 * JConstants.isAndroidQ returns true.
 */
package cn.jiguang.identity2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.cache4.CacheRecord;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.util2.FileUtils;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.util2.StringUtils;
import cn.jiguang.internal.JConstants;

import java.io.File;
import java.util.UUID;

import app.util.codec.StringDecoder;

/**
 * 本地数据操作中心
 */
public class DeviceIdStore {
    /**
     * deviceId存储来源
     * 1：系统数据库Setting中获取的，2：文件中读取到的，0：新生成的，3：cache表中取的
     */
    public static int idSource = 1;

    /**
     * 获取deviceId
     */
    public static String obtainId(Context context) {
        // 优先取cache表中的
        String id = PrefsHelper.get(context, ConfigItem.createStringPersistentDefault());
        // matchesPattern serves as the validity test, so a stored value that fails it is ignored
        // and the next store is tried.
        if (StringUtils.matchesPattern(id)) {
            idSource = 3;
            return id;
        }

        // 取系统数据库Setting中存放的
        id = readIdFromSettings(context, id);
        if (StringUtils.matchesPattern(id)) {
            idSource = 1;
            // 在文件中写入deviceId
            writeIdToFile(context, id);
            PrefsHelper.save(context, new ConfigItem[]{ConfigItem.<String>createStringPersistentDefault().setValue(id)});
            return id;
        }

        // 取文件中的
        id = readIdFromFile(context);
        if (StringUtils.matchesPattern(id)) {
            idSource = 2;
            // 在系统数据库Setting中写入deviceId
            writeIdToSettings(context, id);
            PrefsHelper.save(context, new ConfigItem[]{ConfigItem.<String>createStringPersistentDefault().setValue(id)});
            return id;
        }

        // 如果没有可用的deviceId 生成新的然后存入
        String imei = "";
        // The device string is queried only below API 23; on newer versions it stays empty. The id
        // passed here is the file read result that just failed the test.
        if (Build.VERSION.SDK_INT < 23) {
            imei = PackageUtils.queryDeviceString(context, id);
        }

        String ip = PackageUtils.queryServiceTextAlt(context);
        String nonce = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        // The four inputs are concatenated and hashed; if the hash comes back empty, the raw UUID
        // is used instead.
        String temp = StringUtils.digestHexFromChars(imei + ip + nonce + timestamp);
        if (TextUtils.isEmpty(temp)) {
            temp = nonce;
        }
        // 写入cache表
        PrefsHelper.save(context, new ConfigItem[]{ConfigItem.<String>createStringPersistentDefault().setValue(temp)});
        // 来源为新生成的
        idSource = 0;
        // 在系统数据库Setting中存放deviceId-新生成的
        writeIdToSettings(context, temp);
        // 在文件中写入deviceId-新生成的
        writeIdToFile(context, temp);
        // 记录新生成的deviceId及其生成参数
        new CacheRecord().setContent(imei).setSource(ip).setTag(nonce).setTimestamp(timestamp).setAppKey(temp).report(context);
        return temp;
    }

    /**
     * 存储deviceId到系统数据库Setting、文件及cache表中
     */
    public static void saveId(Context context, String deviceId) {
        // A null or empty id is ignored, so blanks never overwrite the stored ids.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        writeIdToSettings(context, deviceId);
        writeIdToFile(context, deviceId);
        PrefsHelper.save(context, new ConfigItem[]{ConfigItem.<String>createStringPersistentDefault().setValue(deviceId)});
    }

    /**
     * 从文件中获取数据
     */
    public static String readIdFromFile(final Context context) {
        if (JConstants.isAndroidQ(context, true, StringDecoder.decode(new byte[]{}, new byte[]{}))) return null;
        if (!PackageUtils.hasPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return null;
        }
        final String name = PackageUtils.getProcessNameSuffixed(context);
        if (!TextUtils.isEmpty(name)) {
            // The path is the suffixed process name followed by a decoded file suffix.
            final String id = FileUtils.readFileAsString(new File(name + StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (id != null) {
                // Only the first line is used, trimmed.
                final int position = id.indexOf("\n");
                if (position < 0) {
                    return id.trim();
                } else {
                    return id.substring(0, position).trim();
                }
            }
        } else {
            // An empty process name is logged, and the method then returns null.
            Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 从系统数据库中获取数据
     */
    public static String readIdFromSettings(final Context context, String defValue) {
        if (PackageUtils.hasPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            try {
                // Settings.System.getString returns null for a missing key, and in that case null
                // replaces defValue.
                defValue = android.provider.Settings.System.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable e) {
                Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return defValue;
    }

    /**
     * 写入系统数据库setting中
     */
    public static String writeIdToSettings(final Context context, final String id) {
        if (PackageUtils.hasPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            try {
                // Returns id only when putString reports success; a failed put or an exception
                // returns null.
                if (android.provider.Settings.System.putString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), id)) {
                    return id;
                }
            } catch (Throwable e) {
                Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return null;
    }

    /**
     * 写入文件中
     */
    public static String writeIdToFile(final Context context, final String id) {
        // When isAndroidQ is true, id is returned without any write, so a non-null result does not
        // prove the file was written.
        if (JConstants.isAndroidQ(context, true, StringDecoder.decode(new byte[]{}, new byte[]{}))) return id;
        if (PackageUtils.hasPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            try {
                final String name = PackageUtils.getProcessNameSuffixed(context);
                if (!TextUtils.isEmpty(name)) {
                    // The id is written through FileUtils.writeEncodedToFile, and readIdFromFile
                    // reads the same path back with readFileAsString.
                    FileUtils.writeEncodedToFile(new File(name + StringDecoder.decode(new byte[]{}, new byte[]{})), id);
                    return id;
                } else {
                    Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Throwable e) {
                // 写入失败时返回null
            }
        }
        return null;
    }
}
