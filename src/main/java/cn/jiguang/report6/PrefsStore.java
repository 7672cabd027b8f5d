package cn.jiguang.report6;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.util.codec.ByteStringDecoder;

public class PrefsStore {

    /**
     * 本地数据存储相关
     */
    public static String prefsName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static SharedPreferences prefs;

    /**
     * 获取默认的本地数据 int
     * @param context Context
     * @param defaultInt int 型默认值
     * @return 默认的本地数据 int
     */
    public static int getDefaultInt(Context context, int defaultInt) {
        return getInt(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultInt);
    }

    /**
     * 根据Key，读取本地数据 integer
     * @param context       Context
     * @param key           本地数据Key
     * @param defaultInteger Integer 型默认值
     * @return Integer defaultInteger
     */
    public static int getInt(Context context, String key, int defaultInteger) {
        return getPrefs(context).getInt(key, defaultInteger);
    }

    /**
     * 获取默认的本地数据 long
     * @param context Context
     */
    public static long getDefaultLong(Context context) {
        return getLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0l);
    }

    /**
     * 根据Key，读取本地数据 long
     * @param context     Context
     * @param key         本地数据Key
     * @param defaultLong Long 型默认值
     * @return Long defaultLong
     */
    public static long getLong(Context context, String key, long defaultLong) {
        return getPrefs(context).getLong(key, defaultLong);
    }

    /**
     * 根据Key，读取本地数据 String
     * @param context       Context
     * @param key           本地数据Key
     * @param defaultString String 型默认值
     * @return String 型数据
     */
    public static String getString(Context context, String key, String defaultString) {
        return getPrefs(context).getString(key, defaultString);
    }

    /**
     * 存储默认的 long 类型值
     * @param context     Context
     * @param defaultLong Long 型数据
     */
    public static void putDefaultTimestamp(Context context, long defaultLong) {
        putLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultLong);
    }

    /**
     * 存储默认的 String 类型值
     * @param context       Context
     * @param defaultString String 型数据
     */
    public static void putDefaultName(Context context, String defaultString) {
        putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultString);
    }

    /**
     * 存储默认的 boolean 类型值
     * @param context        Context
     * @param defaultBoolean Boolean 型数据
     */
    public static void putDefaultFlag(Context context, boolean defaultBoolean) {
        putBoolean(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultBoolean);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultBoolean) {
        return getPrefs(context).getBoolean(key, defaultBoolean);
    }

    /**
     * 获取默认的本地数据 Long 型
     */
    public static long getDefaultCounter(Context context) {
        return getLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0l);
    }

    /**
     * 存储默认的 int 类型值
     * @param context Context
     * @param defaultInt int 型数据
     */
    public static void putDefaultInt(Context context, int defaultInt) {
        putInt(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultInt);
    }

    /**
     * 存储默认的 Long 类型值
     * @param context     Context
     * @param defaultLong Long 型数据
     */
    public static void putDefaultCounter(Context context, long defaultLong) {
        putLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultLong);
    }

    /**
     * 存储默认的 String 类型值
     * @param context       Context
     * @param defaultString String 型数据
     */
    public static void putDefaultLabel(Context context, String defaultString) {
        putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultString);
    }

    /**
     * 根据 Key 存储 int 类型数据
     * @param context Context
     * @param key     本地数据Key
     * @param value   int 型数据
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        SharedPreferences.Editor putEditor = editor.putInt(key, value);
        if (Build.VERSION.SDK_INT >= 9) {
            putEditor.apply();
        }
        editor.commit();
    }

    /**
     * 根据 Key 存储Long 类型数据
     * @param context Context
     * @param key     本地数据Key
     * @param value   Long 型数据
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        SharedPreferences.Editor putEditor = editor.putLong(key, value);
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            putEditor.apply();
        }
        editor.commit();
    }

    /**
     * 根据 Key 存储 String 类型数据
     * @param context Context
     * @param key     本地数据Key
     * @param value   String 型数据
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        SharedPreferences.Editor putEditor = editor.putString(key, value);
        if (Build.VERSION.SDK_INT >= 9) {
            putEditor.apply();
        }
        editor.commit();
    }

    /**
     * 根据 Key 存储 Boolean 类型数据
     * @param context Context
     * @param key     本地数据Key
     * @param value   Boolean 型数据
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (Build.VERSION.SDK_INT >= 9) {
            editor.putBoolean(key, value).apply();
        } else {
            editor.putBoolean(key, value);
        }
        editor.commit();
    }

    /**
     * 存储默认的 boolean 类型值
     * @param context        Context
     * @param activeBoolean Boolean 型数据
     */
    public static void putDefaultActive(Context context, boolean activeBoolean) {
        putBoolean(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), activeBoolean);
    }

    /**
     * 获取默认的本地数据 String 型
     * @param context Context
     */
    public static String getDefaultLabel(Context context) {
        return getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * 存储默认的 Long 类型值
     * @param context    Context
     * @param longExpiry Long 型数据
     */
    public static void putDefaultExpiry(Context context, long longExpiry) {
        putLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longExpiry);
    }

    /**
     * 存储默认的 String 类型值
     * @param context Context
     * @param key     String 型数据
     */
    public static void putDefaultKey(Context context, String key) {
        putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), key);
    }

    /**
     * 获取默认的本地数据 String 型
     * @param context Context
     */
    public static String getDefaultKey(Context context) {
        return getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * 存储默认的 Long 类型值
     * @param context     Context
     * @param outStamp Long 型数据
     */
    public static void putDefaultStamp(Context context, long outStamp) {
        putLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), outStamp);
    }

    /**
     * 存储默认的 String 类型值
     * @param context       Context
     * @param defaultString String 型数据
     */
    @Deprecated
    public static void putDefaultSerial(Context context, String defaultString) {
        putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultString);
    }

    /**
     * 获取默认的本地数据 String 型
     */
    public static String getDefaultSerial(Context context) {
        return getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * 存储默认的 Long 类型值
     * @param context     Context
     * @param defaultLong Long 型数据
     */
    public static void putDefaultOffset(Context context, long defaultLong) {
        putLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultLong);
    }

    @Deprecated
    public static void putDefaultToken(Context context, String defaultString) {
        putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultString);
    }

    @Deprecated
    public static String getDefaultToken(Context context) {
        return getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void putDefaultId(Context context, String defaultString) {
        putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultString);
    }

    @Deprecated
    public static String getDefaultId(Context context) {
        return getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void putDefaultHost(Context context, String defaultString) {
        putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultString);
    }

    public static String getDefaultHost(Context context) {
        return getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void putDefaultPath(Context context, String defaultString) {
        putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), defaultString);
    }

    public static long getDefaultStamp(Context context) {
        return getLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public static void putDefaultNow(Context context) {
        putLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
    }

    public static boolean isEnabled(Context context) {
        return getBoolean(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * 当前时间早于记录的秒级时间戳之后的下一个 UTC 零点时返回 true；
     * 尚无记录时写入当前秒级时间戳并返回 true
     */
    public static boolean shouldRefresh(Context context) {
        long window = getLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        if (window > 0) {
            window += 24 * 3600;
            return System.currentTimeMillis() / 1000 < (window - (window % (24 * 3600)));
        } else {
            putLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() / 1000);
            return true;
        }
    }

    public static String getDefaultRegion(Context context) {
        return getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static String getDefaultAccount(Context context) {
        return getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static boolean getDefaultSwitch(Context context) {
        return getBoolean(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public static long getDefaultWindow(Context context) {
        return getLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public static long getDefaultBackoff(Context context) {
        return getLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public static long getDefaultLimit(Context context) {
        return getLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        return prefs;
    }
}
