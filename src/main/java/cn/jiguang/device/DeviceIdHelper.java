/*
 * Reads one device identifier and merges identity entries from several sources into a single list.
 * getCachedId hands ThrottledCache three callbacks over the static cachedId, and readDeviceId
 * supplies fresh values by trying a tagged value, then a reflected system getter, then
 * DeviceIdentifiers. loadEntries merges IdentityLoader's stored entries with the device entry and
 * the device entry list. It matches entries with findEntry and matchesEntry and copies fields in
 * place with updateEntry, so the lists it returns are the same objects it was given.
 */
package cn.jiguang.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.internal.JConstants;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.cache.ThrottledCache;
import cn.jiguang.identity.IdentityInfo;
import cn.jiguang.logger.Logger2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.util.codec.ByteStringDecoder;

public class DeviceIdHelper {
    /**
     * Shared with the callbacks in getCachedId, which read it and overwrite it with any String the
     * cache passes back.
     */
    public static String cachedId = "";

    /**
     * Returns the first entry whose field of the given type equals str, or null. An empty str is
     * rejected here, so matchesEntry never gets null.
     */
    public static IdentityInfo findEntry(String str, int i, List<IdentityInfo> list) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(str)) {
            return null;
        }
        for (IdentityInfo identityInfo : list) {
            if (matchesEntry(str, i, identityInfo)) {
                return identityInfo;
            }
        }
        return null;
    }

    public static String getCachedId(final Context context) {
        // The cache works under key 1012: readCached exposes cachedId, writeCached stores only
        // String results, and loadFresh runs the full readDeviceId lookup.
        Object fetchSimple = ThrottledCache.fetchSimple(context, 1012, new ThrottledCache.DefaultSource() {
            @Override
            public Object readCached() {
                return DeviceIdHelper.cachedId;
            }

            @Override
            public void writeCached(Object obj) {
                if (obj instanceof String) {
                    DeviceIdHelper.cachedId = (String) obj;
                }
            }

            @Override
            public Object loadFresh() {
                return DeviceIdHelper.readDeviceId(context);
            }
        });
        // Whatever isEmpty2 treats as empty becomes "", so callers never get null from here.
        return ThrottledCache.isEmpty2(fetchSimple) ? "" : (String) fetchSimple;
    }

    // Falls back to the first non-empty firstId of the device entries, or to str if there is none.
    public static String resolveId(Context context, String str) {
        // A non-empty tagged value is returned as is; the device list is read only when it is
        // empty.
        String stringByTag = CoreHelper.getStringByTag(context, "");
        if (TextUtils.isEmpty(stringByTag)) {
            ArrayList<IdentityInfo> deviceInfoList = DeviceIdentifiers.getDeviceInfoList(context);
            if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                for (IdentityInfo identityInfo : deviceInfoList) {
                    if (!TextUtils.isEmpty(identityInfo.firstId)) {
                        str = identityInfo.firstId;
                        break;
                    }
                }
            }
            // If no entry has a firstId, this is the caller's argument unchanged, so a null str
            // gives back null.
            stringByTag = str;
        }
        return stringByTag;
    }

    /**
     * Returns null on bad input, otherwise the same list. Only the first entry that matches gets
     * the secondId and thirdId of identityInfo; its firstId is kept, and with no match the list is
     * left as it was.
     */
    public static List<IdentityInfo> updateEntry(String str, int i, List<IdentityInfo> list, IdentityInfo identityInfo) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(str) || identityInfo == null) {
            return null;
        }
        for (IdentityInfo identityInfo2 : list) {
            if (matchesEntry(str, i, identityInfo2)) {
                identityInfo2.secondId = identityInfo.secondId;
                identityInfo2.thirdId = identityInfo.thirdId;
                return list;
            }
        }
        return list;
    }

    public static boolean isValidId(String str) {
        // Requires exactly 14 characters that are not all whitespace: "abcd" fails on length, and
        // 14 spaces fail on trim.
        return !TextUtils.isEmpty(str) && str.trim().length() != 0 && str.length() == 14;
    }

    // Type 0 compares with firstId, 1 with secondId, 2 with thirdId.
    public static boolean matchesEntry(String str, int i, IdentityInfo identityInfo) {
        if (i != 0) {
            // Any type other than 0, 1 or 2 matches nothing, and str must not be null because
            // equals is called on it.
            return i != 1 ? i == 2 && str.equals(identityInfo.thirdId) : str.equals(identityInfo.secondId);
        }
        return str.equals(identityInfo.firstId);
    }

    public static List<IdentityInfo> loadEntries(Context context) {
        IdentityInfo identityInfo;
        IdentityInfo identityInfo2;
        IdentityInfo deviceIds = DeviceIdentifiers.getDeviceIds(context);
        List<IdentityInfo> loadStoredEntries = IdentityLoader.loadStoredEntries(context);
        List<IdentityInfo> deviceInfoList = DeviceIdentifiers.getDeviceInfoList(context);
        // Drops stored entries with neither firstId nor secondId, walking backwards so each
        // removal leaves the indices still to visit unchanged.
        if (loadStoredEntries != null && !loadStoredEntries.isEmpty()) {
            for (int size = loadStoredEntries.size() - 1; size >= 0; size--) {
                if (loadStoredEntries.get(size).isEmpty()) {
                    loadStoredEntries.remove(size);
                }
            }
        }
        if (loadStoredEntries == null || loadStoredEntries.isEmpty()) {
            // With exactly one device entry, deviceIds is merged into that one-element list, which
            // is changed in place.
            if (deviceIds != null && !deviceIds.isEmpty() && deviceInfoList != null && deviceInfoList.size() == 1) {
                // Same firstId: deviceIds is added only if its secondId is set and differs. Firsts
                // "A"/"A" with seconds "X"/"Y" give two entries; seconds "X"/"X" keep one.
                if (!TextUtils.isEmpty(deviceIds.firstId) && deviceIds.firstId.equals(deviceInfoList.get(0).firstId)) {
                    if (!TextUtils.isEmpty(deviceIds.secondId) && !deviceIds.secondId.equals(deviceInfoList.get(0).secondId)) {
                        deviceInfoList.add(deviceIds);
                    }
                    return deviceInfoList;
                } else if (!TextUtils.isEmpty(deviceIds.secondId) && deviceIds.secondId.equals(deviceInfoList.get(0).secondId)) {
                    deviceIds.secondId = "";
                    deviceIds.thirdId = "";
                    if (deviceIds.isEmpty()) {
                        return deviceInfoList;
                    }
                    deviceInfoList.add(deviceIds);
                    return deviceInfoList;
                } else {
                    deviceInfoList.add(deviceIds);
                    return deviceInfoList;
                }
            } else if (deviceIds == null || deviceIds.isEmpty() || (identityInfo = findEntry(deviceIds.firstId, 0, deviceInfoList)) == null) {
                return deviceInfoList;
            } else {
                // The matched entry is filled in only when it has no secondId and
                // deviceIds.secondId appears in no entry, so no secondId ends up in two entries.
                if (!TextUtils.isEmpty(identityInfo.secondId) || findEntry(deviceIds.secondId, 1, deviceInfoList) != null) {
                    return deviceInfoList;
                }
                return updateEntry(deviceIds.firstId, 0, deviceInfoList, deviceIds);
            }
        } else {
            // Completes stored entries from the matching device entry.
            for (IdentityInfo identityInfo3 : loadStoredEntries) {
                // An entry with a secondId but no firstId takes the firstId of the device entry
                // with that secondId.
                if (TextUtils.isEmpty(identityInfo3.firstId) && !TextUtils.isEmpty(identityInfo3.secondId)) {
                    IdentityInfo identityInfo4 = findEntry(identityInfo3.secondId, 1, deviceInfoList);
                    if (identityInfo4 != null) {
                        identityInfo3.firstId = identityInfo4.firstId;
                    }
                } else if (TextUtils.isEmpty(identityInfo3.secondId) && !TextUtils.isEmpty(identityInfo3.firstId) && (identityInfo2 = findEntry(identityInfo3.firstId, 0, deviceInfoList)) != null) {
                    identityInfo3.secondId = identityInfo2.secondId;
                    identityInfo3.thirdId = identityInfo2.thirdId;
                }
            }
            return loadStoredEntries;
        }
    }

    public static String readDeviceId(Context context) {
        return readDeviceIdInternal(context);
    }

    public static String readDeviceIdInternal(Context context) {
        String stringByTag = CoreHelper.getStringByTag(context, "");
        // A valid tagged value ends the search before any system or device lookup.
        if (isValidId(stringByTag)) {
            Logger2.info(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + stringByTag);
            return stringByTag;
        }
        // The reflected system read is tried only below API level 26; from 26 on, the search goes
        // straight to DeviceIdentifiers.
        if (Build.VERSION.SDK_INT < 26) {
            stringByTag = readSystemId(context);
        } else {
            stringByTag = "";
        }
        // readSystemId may return null, which isEmpty also covers. The DeviceIdentifiers value is
        // used only if it passes isValidId; otherwise the result is "".
        if (TextUtils.isEmpty(stringByTag)) {
            String deviceBrand = DeviceIdentifiers.getDeviceBrand(context);
            if (isValidId(deviceBrand)) {
                Logger2.info(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + deviceBrand);
                return deviceBrand;
            }
            return "";
        }
        Logger2.info(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + stringByTag);
        // The system value is returned without the 14-character check applied to the other two
        // sources.
        return stringByTag;
    }

    // Reads the id through a reflected static getter; the second value is split and its first valid part is used.
    @TargetApi(23)
    public static String readSystemId(Context context) {
        try {
            // Returns null without reflecting when the isAndroidQ check holds or the permission is
            // not granted.
            if (JConstants.isAndroidQ(context, false, ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return null;
            }
            if (!CoreHelper.checkPermission(context, ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return null;
            }
            Method method = Class.forName(ByteStringDecoder.decode(new byte[0], new byte[0])).getMethod(ByteStringDecoder.decode(new byte[0], new byte[0]), String.class, String.class);
            // A null receiver works because the getter is static. The first non-blank value is
            // returned with no length check.
            String str = (String) method.invoke(null, ByteStringDecoder.decode(new byte[0], new byte[0]), "");
            if (!TextUtils.isEmpty(str) && str.trim().length() != 0) {
                return str;
            }
            String str2 = (String) method.invoke(null, ByteStringDecoder.decode(new byte[0], new byte[0]), "");
            if (!TextUtils.isEmpty(str2)) {
                String[] split = str2.split(ByteStringDecoder.decode(new byte[0], new byte[0]));
                if (split != null && split.length > 0) {
                    if (isValidId(split[0])) {
                        return split[0];
                    }
                    // Only the first two parts are tested, in order, so a valid value in a third
                    // part is ignored.
                    if (split.length > 1 && isValidId(split[1])) {
                        return split[1];
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure, reflective or not, is logged and ends in null.
            Logger2.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th.getMessage());
        }
        return null;
    }
}
