/*
 * Resolves an identifier for the current SIM slot, returning a caller-given fallback when nothing
 * usable is found. On API 22 and above, DeviceUtil.preferProviderQuery picks the order of three
 * sources: a content provider query keyed by slot index, getFallbackValue, and the numeric
 * subscription id from DeviceUtil. Each later source runs only when the earlier one returned null
 * or the default. Below API 22 only getFallbackValue runs.
 */
package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.util.codec.ByteStringDecoder;

public class IdentifierResolver {

    @Deprecated
    public static String getIdentifier(Context context) {
        // The decoded value serves as the fallback.
        return getIdentifierOrDefault(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getIdentifierOrDefault(Context context, String fallback) {
        String result;
        if (Build.VERSION.SDK_INT >= 22) {
            result = selectResolver(context, fallback);
        } else {
            result = resolveLegacy(context, fallback);
        }
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        // A null or empty result from either path is replaced by the fallback.
        return !TextUtils.isEmpty(result) ? result : fallback;
    }

    public static String queryIdentifier(Context context, String defaultValue) {
        String result = null;
        Cursor cursor = null;
        // A null or -1 slot index skips the query, leaving result null so the default is returned.
        Integer slotIndex = DeviceUtil.getSubscriptionSlotIndex(context, false);

        try {
            if (slotIndex != null && -1 != slotIndex) {
                String uriString = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                Uri uri = Uri.parse(uriString);
                String columnName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                // The slot index goes in as the single selection argument, e.g. slot 1 is passed
                // as "1".
                cursor = context.getContentResolver().query(uri, new String[]{columnName}, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(slotIndex)}, null);
                if (cursor != null) {
                    // Every row is read and each overwrites result, so the last row's value wins.
                    while (cursor.moveToNext()) {
                        result = cursor.getString(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + slotIndex);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure during the query is logged with its message and falls through to the
            // default.
            LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        } finally {
            if (cursor != null) {
                // Runs on both success and failure, so the cursor is closed either way.
                cursor.close();
            }
        }

        return !TextUtils.isEmpty(result) ? result : defaultValue;
    }

    public static String getFallbackValue(Context context, String defaultValue) {
        // result is never assigned, so this always returns defaultValue.
        String result = null;
        return !TextUtils.isEmpty(result) ? result : defaultValue;
    }

    public static String selectResolver(Context context, String defaultValue) {
        // The ordering flag is read on every call, so the chosen order can differ between calls.
        return DeviceUtil.preferProviderQuery() ? resolveProviderFirst(context, defaultValue) : resolveSettingsFirst(context, defaultValue);
    }

    /**
     * 先查询 ContentProvider，再依次尝试 getFallbackValue 与 queryDeviceUtils
     */
    public static String resolveProviderFirst(Context context, String defaultValue) {
        String result = queryProvider(context, defaultValue);
        // A real value equal to the default is treated the same as not found.
        if (result == null || result.equals(defaultValue)) {
            result = getFallbackValue(context, defaultValue);
            if (result == null || result.equals(defaultValue)) {
                result = queryDeviceUtils(context, defaultValue);
            }
        }
        return result;
    }

    /**
     * 先查询 queryDeviceUtils，再依次尝试 ContentProvider 与 getFallbackValue
     */
    public static String resolveSettingsFirst(Context context, String defaultValue) {
        String result = queryDeviceUtils(context, defaultValue);
        // Falls through to the provider query when no subscription id was found.
        if (result == null || result.equals(defaultValue)) {
            result = queryProvider(context, defaultValue);
            if (result == null || result.equals(defaultValue)) {
                result = getFallbackValue(context, defaultValue);
            }
        }
        return result;
    }

    public static String resolveLegacy(Context context, String defaultValue) {
        return getFallbackValue(context, defaultValue);
    }

    public static String queryProvider(Context context, String defaultValue) {
        return queryIdentifier(context, defaultValue);
    }

    public static String queryDeviceUtils(Context context, String defaultValue) {
        Integer slotIndex = DeviceUtil.getSubscriptionSlotIndex(context, false);
        // Only a non-negative subscription id counts; e.g. 3 gives "3", while -1 gives
        // defaultValue.
        int subscriptionId = DeviceUtil.getSubscriptionIdByIndex(context, slotIndex.intValue());
        if (subscriptionId >= 0) {
            return String.valueOf(subscriptionId);
        } else {
            return defaultValue;
        }
    }
}
