/*
 * Resolves the app key and the channel and caches them in static fields shared by all callers.
 * Each getter first checks its cache, then a source in code (JConstants.APP_KEY or
 * CoreHelper.getChannel), then the application's manifest meta-data, read with flag 128
 * (PackageManager.GET_META_DATA). Errors are swallowed, and a value that is still empty or null is
 * looked up again on the next call.
 */
package cn.jiguang.crypto2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

import app.util.codec.strings.StringDecoder;
import cn.jiguang.log.Logger2;

public class AppKeyProvider {
    public static String appKey = "";
    public static String channel;

    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            appKey = cn.jiguang.internal.JConstants.APP_KEY;
        }
        // Fall back to the application's meta-data
        if (TextUtils.isEmpty(appKey)) {
            try {
                if (context != null) {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                    if (!(appInfo == null || appInfo.metaData == null)) {
                        appKey = getMetaDataValue(appInfo.metaData, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(appKey)) {
                            // Lowercased with the default locale, so the cached key depends on the
                            // device's locale setting.
                            appKey = appKey.toLowerCase(Locale.getDefault());
                        }
                    }
                } else {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Throwable e) {
            }
        }
        return appKey;
    }

    public static String getMetaDataValue(Bundle metaData, String key) {
        if (metaData == null) {
            return null;
        }
        // Any value type is accepted; an integer entry, for example, comes back as its decimal
        // string.
        Object v = metaData.get(key);
        if (v == null) {
            return null;
        }
        return v.toString();
    }

    public static String getChannel(Context cxt) {
        // Only a non-null channel stops later lookups. A null context returns the cache as it is,
        // possibly null.
        if (channel == null && cxt != null) {
            try {
                channel = cn.jiguang.action2.CoreHelper.getChannel(cxt);
                String logTag;
                String logMessage;
                if (channel != null) {
                    logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
                } else {
                    ApplicationInfo appInfo = cxt.getPackageManager().getApplicationInfo(cxt.getPackageName(), 128);
                    if (!(appInfo == null || appInfo.metaData == null)) {
                        channel = getMetaDataValue(appInfo.metaData, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(channel)) {
                            // Only the meta-data value is stripped; a channel that comes from
                            // CoreHelper is kept unchanged.
                            channel = StringUtils.stripWhitespace(channel);
                        }
                    }
                    logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
                }
                Logger2.logDebugNoConsole(logTag, logMessage);
            } catch (Throwable e) {
            }
        }
        return channel;
    }
}
