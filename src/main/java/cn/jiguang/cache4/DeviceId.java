/*
 * Resolves a device identifier for the app and keeps it stable across calls. getDeviceId first
 * reuses a Base64 value cached in preferences; otherwise getFallbackId tries two ServerConfig
 * values, then readDeviceId, which tries a preference entry, a second entry, an id file on
 * external storage and finally a random UUID. Newly made ids are written back to preferences, and
 * the file-based id also to disk, so later calls stop at an earlier branch.
 */
package cn.jiguang.cache4;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.filelog.Logger2;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.util2.FileUtils;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.util2.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.util.codec.ByteStringDecoder;

public class DeviceId {

    /**
     * Filled once by the static initializer; isValidId rejects any id that starts with one of
     * these entries.
     */
    public static List<String> blockedPrefixes;

    static {

        (blockedPrefixes = new ArrayList<>()).add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        blockedPrefixes.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        blockedPrefixes.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        blockedPrefixes.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取 deviceid
     */
    public static String getDeviceId(Context context) {
        // The value is stored with Base64 NO_WRAP (flag 2), the same encoding used when saving
        // below.
        String idBase64 = PrefsHelper.get(context, ConfigItem.createEmptyStringAlternate());
        if (!TextUtils.isEmpty(idBase64)) {
            idBase64 = new String(Base64.decode(idBase64, 2));
        }
        // A missing cache goes through the same validation, so a bad cached value is replaced
        // rather than returned.
        if (isValidId(idBase64)) {
            return idBase64;
        }
        String deviceId = getFallbackId(context);
        // An empty result is returned but not cached, so the next call repeats the whole fallback
        // search.
        if (!TextUtils.isEmpty(deviceId)) {
            PrefsHelper.save(context, new ConfigItem[]{((ConfigItem<String>) ConfigItem.createEmptyStringAlternate()).setValue(Base64.encodeToString(deviceId.getBytes(), 2))});
        }
        return deviceId;
    }

    /**
     * An id is accepted only if it matches StringUtils.matchesPattern, has at least 10 characters
     * and starts with none of blockedPrefixes; a 9-character id, for example, is refused at the
     * length check even if it matches the pattern.
     */
    public static boolean isValidId(String deviceId) {
        if (!StringUtils.matchesPattern(deviceId)) {
            return false;
        }
        if (deviceId.length() < 10) {
            return false;
        }
        for (String prefix : blockedPrefixes) {
            if (deviceId.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    public static String getFallbackId(Context paramContext) {
        try {
            String deviceId = ServerConfig.getInstance(paramContext).firstValue;
            if (isValidId(deviceId)) {
                return deviceId;
            }
            deviceId = ServerConfig.getInstance(paramContext).secondValue;
            // The second value is also refused when, lowercased, it equals one fixed string.
            if (isValidId(deviceId) && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(deviceId.toLowerCase(Locale.getDefault()))) {
                return deviceId;
            }
            // getDeviceIdOrBlank turns null into a single space, which the length check then
            // rejects.
            deviceId = getDeviceIdOrBlank(paramContext);
            if (isValidId(deviceId)) {
                return deviceId;
            }
        } catch (Exception e) {
            // On any exception the ServerConfig path is dropped and readDeviceId is tried
            // directly.
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "", e);
            String deviceId = readDeviceId(paramContext);
            if (isValidId(deviceId)) {
                return deviceId;
            }
        }
        // An empty string means no valid id was found, and getDeviceId then skips caching.
        return "";
    }

    public static String getDeviceIdOrBlank(Context context) {
        String deviceId = readDeviceId(context);
        return deviceId == null ? " " : deviceId;
    }

    /**
     * Results here are returned without isValidId; getFallbackId checks them.
     */
    public static String readDeviceId(Context context) {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // getOrCreateUuid stores its UUID in an item built by the same factory, so once one exists
        // this first check returns it.
        String deviceId = PrefsHelper.load(context, ConfigItem.createEmptyStringPlain());

        if (!StringUtils.isBlank(deviceId)) {
            return deviceId;
        }
        // Without mounted external storage the id file is never used.
        if (!PackageUtils.isExternalStorageMounted()) {
            return getOrCreateUuid(context);
        }
        String idString = PrefsHelper.get(context, ConfigItem.createEmptyStringOther());
        if (TextUtils.isEmpty(idString)) {// 本地文件无数据
            // for 6.0
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and later both permissions are needed before the id file is used; if
                // either is missing, a UUID is returned instead.
                if (!PackageUtils.hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        || !PackageUtils.hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return getOrCreateUuid(context);
                }
            }
            return loadOrCreateFileId(context);
        }
        return idString;
    }

    /**
     * Returns the file's content when there is any, copying it into preferences; otherwise builds
     * a new id and writes it to both.
     */
    public static String loadOrCreateFileId(Context context) {

        File file = null;
        String path = getIdFilePath(context);
        if (!StringUtils.isBlank(path)) {
            file = new File(path);
        }
        String str1 = FileUtils.readFileAsString(file);

        if (!TextUtils.isEmpty(str1)) {
            PrefsHelper.save(context, new ConfigItem[]{((ConfigItem<String>) ConfigItem.createEmptyStringOther()).setValue(str1)});
            Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + str1);
            return str1;
        }
        // The current time in milliseconds, as a decimal string, becomes a name-based UUID whose
        // text is then passed through StringUtils.hashToHex.
        str1 = StringUtils.hashToHex(UUID.nameUUIDFromBytes((System.currentTimeMillis() + "").getBytes()).toString());
        PrefsHelper.save(context, new ConfigItem[]{((ConfigItem<String>) ConfigItem.createEmptyStringOther()).setValue(str1)});
        FileUtils.writeEncodedToFile(file, str1);
        return str1;
    }

    /**
     * Returns null when the suffixed process name is empty, which leaves loadOrCreateFileId with a
     * null file.
     */
    public static String getIdFilePath(Context context) {
        String str1 = PackageUtils.getProcessNameSuffixed(context);
        if (TextUtils.isEmpty(str1)) {
            return null;
        }
        str1 = str1 + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        return str1;
    }

    public static String getOrCreateUuid(Context context) {
        ConfigItem<String> ci = ConfigItem.createEmptyStringPlain();
        String uuid = PrefsHelper.load(context, ci);
        // Only null triggers creation; a stored empty string is returned unchanged.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PrefsHelper.save(context, new ConfigItem[]{((ConfigItem<String>) ci).setValue(uuid)});
        }
        return uuid;
    }
}
