/*
 * Keeps counters, timestamps, flags and strings in one SharedPreferences store, and answers
 * time-window questions from what it has stored. Every getter and setter goes through getPrefs. On
 * first use, getPrefs opens the store through initPrefs, which also fills the durations map, so
 * the static prefs and durations fields are shared by all callers in the process. Keys are built
 * by plain concatenation (joinKey, buildKey) from a caller name and a fixed part decoded by
 * StringDecoder. The expiry checks read a stored timestamp and take a limit from ReportPolicy or
 * from a stored or default duration. Each returns true when now minus that timestamp is strictly
 * greater than the limit, and logs the figures through Logger2.
 */
package cn.jiguang.action2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.util.CodecUtils;
import cn.jiguang.logger.Logger2;

import java.util.HashMap;

import app.util.codec.StringDecoder;

/**
 * All members are static, so the store handle and the default table act as process-wide state
 * rather than per-instance state.
 */
@SuppressLint("CommitPrefEdits")
public class PrefsUtils {
    /**
     * Stays null until the first getPrefs call, and every accessor depends on that lazy open.
     */
    public static SharedPreferences prefs;
    /**
     * Holds default limits in milliseconds, keyed by joinKey(name, suffix). It stays null until
     * initPrefs runs, and getDuration copes with that null.
     */
    public static HashMap<String, Long> durations;

    /**
     * The timestamp is read under str, but the limit comes from ReportPolicy under a fixed decoded
     * name, not under str. When no timestamp was ever saved, the stored value reads 0, so the
     * elapsed time is the whole current epoch time and the result is true unless the limit is
     * larger still.
     */
    public static boolean isMaxAgeExceeded(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        long longTimestamp = getLongTimestamp(context, str);
        long maxAgeMillis = ReportPolicy.getInstance().getMaxAgeMillis(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean z = currentTimeMillis - longTimestamp > maxAgeMillis;
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + z + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}) + longTimestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxAgeMillis);
        return z;
    }

    /**
     * Appends the index in decimal after the name, e.g. buildKey(3, "x") gives "x3". Index-based
     * slots are told apart only by that trailing number.
     */
    public static String buildKey(int i, String str) {
        return str + i;
    }

    /**
     * Uses no separator, so joinKey("ab", "c") and joinKey("a", "bc") produce the same key.
     * Callers rely on the fixed parts to keep keys distinct.
     */
    public static String joinKey(String str, String str2) {
        return str + str2;
    }

    /**
     * Opens the store only on first use. Later calls return the same cached handle.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs;
    }

    public static void initPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Calling initPrefs again replaces both the handle and the
        // default table with fresh ones.
        prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        initDurations();
    }

    // Default durations in milliseconds, looked up by getDuration
    public static void initDurations() {
        (durations = new HashMap<>()).put(joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), 86400000L);
        // 86400000 ms is 24 hours and 3600000 ms is 1 hour. Each entry sits under a two-part
        // joinKey key, the same shape getDuration rebuilds from its two arguments.
        durations.put(joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), 3600000L);
    }

    public static void saveOwner(Context context, String str) {
        // A blank owner is ignored, so whatever owner was stored before stays in place.
        if (CodecUtils.isBlank(str)) {
            return;
        }
        String ownerKey = getOwnerKey(context);
        // incrementCount uses the owner string itself as a key. On an owner change, the old
        // owner's counter is removed before the new owner is written; an unchanged owner keeps its
        // count.
        if (ownerKey != null && !ownerKey.equals(str)) {
            getPrefs(context).edit().remove(ownerKey).apply();
        }
        getPrefs(context).edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str).apply();
    }

    /**
     * Returns null until saveOwner has stored a non-blank value.
     */
    public static String getOwnerKey(Context context) {
        return getPrefs(context).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void incrementCount(Context context) {
        String ownerKey = getOwnerKey(context);
        // The counter key is the current owner string, and a missing counter reads as 0, so the
        // first call stores 1 and the next stores 2.
        int i = getPrefs(context).getInt(ownerKey, 0) + 1;
        getPrefs(context).edit().putInt(ownerKey, i).apply();
    }

    public static int getIntByKey(Context context, String str) {
        // A blank key yields Integer.MAX_VALUE instead of a count, while a key with no stored
        // count yields 0.
        if (CodecUtils.isBlank(str)) {
            return Integer.MAX_VALUE;
        }
        return getPrefs(context).getInt(str, 0);
    }

    public static void saveCount(Context context, int i) {
        // The counter is stored under a fixed decoded key. getCount reads a fixed key with default
        // 1.
        getPrefs(context).edit().putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), i).apply();
    }

    public static int getCount(Context context) {
        // Returns 1 when nothing has been stored.
        return getPrefs(context).getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    }

    public static long getLongByIndex(Context context, int i) {
        String buildKey = buildKey(i, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Index-based slots read 0 when never written.
        return getPrefs(context).getLong(buildKey, 0L);
    }

    public static String getStringByIndex(Context context, int i) {
        String buildKey = buildKey(i, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string = getPrefs(context).getString(buildKey, "");
        // The stored value is Base64 from saveStringByIndex, so it is decoded here. An absent or
        // empty value comes back as "" without decoding.
        if (!TextUtils.isEmpty(string)) {
            string = CoreHelper.decodeBase64(string);
        }
        return string;
    }

    public static boolean isAllowedByCode(int i) {
        // True only when the core is not enabled and ReportPolicy reports priority 0 for this
        // code. If the core is enabled, the result is false whatever the priority.
        boolean z = !CoreHelper.isCoreEnabled() && ReportPolicy.getInstance().getPriority(i) == 0;
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + z);
        return z;
    }

    public static long getLongByKey(Context context, String str) {
        // This timestamp is read by isExpired, isExpiredByReport and isExpiredByGap, and it reads
        // 0 when never saved.
        return getPrefs(context).getLong(joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{})), 0L);
    }

    public static void saveLongByIndex(Context context, int i, long j) {
        // Negative values are dropped silently, leaving any earlier value in place.
        if (j < 0) {
            return;
        }
        String buildKey = buildKey(i, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + j);
        getPrefs(context).edit().putLong(buildKey, j).apply();
    }

    public static void saveStringByIndex(Context context, int i, String str) {
        // Null or empty strings are not stored. Values are Base64-encoded so that getStringByIndex
        // can reverse them.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String buildKey = buildKey(i, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        getPrefs(context).edit().putString(buildKey, CoreHelper.encodeBase64(str)).apply();
    }

    public static void saveCountValue(Context context, int i) {
        getPrefs(context).edit().putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), i).apply();
    }

    public static void saveLongByKey(Context context, String str, long j) {
        // Negative values are rejected first.
        if (j < 0) {
            return;
        }
        // For names containing a fixed decoded substring, the value is capped by the limit from
        // getLongWithExpire for a fixed name. For example, if that limit reads 86400000, then
        // 90000000 is dropped while 80000000 is stored.
        if (str.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && j > getLongWithExpire(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + j);
        getPrefs(context).edit().putLong(joinKey, j).apply();
    }

    public static void saveIntByKey(Context context, String str, int i) {
        // The key is a fixed prefix followed by a second fixed part plus str. getIntByKeyPlus
        // builds its key in the same shape.
        String joinKey = joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        getPrefs(context).edit().putInt(joinKey, i).apply();
    }

    public static void saveStringByKey(Context context, String str, String str2) {
        // Prefixes the caller name with a fixed part. getStringByName reads keys built in that
        // prefix-then-name shape.
        String joinKey = joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        getPrefs(context).edit().putString(joinKey, str2).apply();
    }

    public static void saveBooleanByKey(Context context, String str, boolean z) {
        // The key is the name followed by a fixed suffix, the same shape used by
        // getBooleanNotEquals and getBooleanTrue.
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        getPrefs(context).edit().putBoolean(joinKey, z).apply();
    }

    // Returns 0 when no duration is registered for the key
    public static long getDuration(String str, String str2) {
        try {
            // The catch handles both cases that leave no value: no entry for the key (unboxing
            // null) and durations still being null before initPrefs has run.
            return durations.get(joinKey(str, str2)).longValue();
        } catch (NullPointerException unused) {
            return 0L;
        }
    }

    /**
     * Both the timestamp and the limit are looked up under str. The comparison is strict, so with
     * a stored 1000, now 4600 and limit 3600, the check 3600 > 3600 is false and the entry is not
     * yet expired.
     */
    public static boolean isExpired(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        long longByKey = getLongByKey(context, str);
        long expireMillis = ReportPolicy.getInstance().getExpireMillis(str);
        boolean z = currentTimeMillis - longByKey > expireMillis;
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + z + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}) + longByKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMillis);
        return z;
    }

    public static void saveBooleanFlag(Context context, boolean z) {
        // isEnabledFlag reads a two-part key of the same shape, with default true.
        getPrefs(context).edit().putBoolean(joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), z).apply();
    }

    public static void saveNowTimestamp(Context context, String str) {
        // Stamps the current wall-clock time under the name plus a fixed suffix. getLongTimestamp
        // and getLongByKey read keys of that name-plus-suffix shape.
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
        getPrefs(context).edit().putLong(joinKey, currentTimeMillis).apply();
    }

    public static void saveTimestampNow(Context context, String str) {
        // Same stamping as saveNowTimestamp, but the log is written before the time is taken.
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis();
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        getPrefs(context).edit().putLong(joinKey, currentTimeMillis).apply();
    }

    public static void saveTimestampValue(Context context, String str, long j) {
        // Unlike the stamping methods, this one accepts any non-negative time, including a past
        // one. A negative value leaves the old value untouched.
        if (j < 0) {
            return;
        }
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + j);
        getPrefs(context).edit().putLong(joinKey, j).apply();
    }

    public static void saveBooleanByName(Context context, String str, boolean z) {
        // Writes the same name-plus-suffix boolean shape as saveBooleanByKey.
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        getPrefs(context).edit().putBoolean(joinKey, z).apply();
    }

    public static void saveEnabled(Context context, boolean z) {
        getPrefs(context).edit().putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), z).apply();
    }

    public static void saveStringA(Context context, String str) {
        // Pairs with the getStoredKeyA and getStoredKeyB getters, which read two-part keys and
        // return "" when absent.
        String joinKey = joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        getPrefs(context).edit().putString(joinKey, str).apply();
    }

    public static void saveStringB(Context context, String str) {
        String joinKey = joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        getPrefs(context).edit().putString(joinKey, str).apply();
    }

    public static void saveStringC(Context context, String str) {
        getPrefs(context).edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str).apply();
    }

    public static void saveStringD(Context context, String str) {
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        getPrefs(context).edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str).apply();
    }

    public static void saveStringE(Context context, String str) {
        getPrefs(context).edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str).apply();
    }

    public static void saveStringF(Context context, String str) {
        getPrefs(context).edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str).apply();
    }

    public static void saveStoredString(Context context, String str) {
        // getStoredString returns "" until something is saved here.
        getPrefs(context).edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str).apply();
    }

    public static void markTrue(Context context, String str) {
        // Always writes true. getBooleanByName reads the same prefix-plus-name shape with default
        // false.
        String joinKey = joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        getPrefs(context).edit().putBoolean(joinKey, true).apply();
    }

    public static boolean isExpiredByReport(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        long longByKey = getLongByKey(context, str);
        // The timestamp is per name, but the limit comes from ReportPolicy under a fixed decoded
        // name, so every name is judged against one shared limit.
        long expireMillis = ReportPolicy.getInstance().getExpireMillis(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean z = currentTimeMillis - longByKey > expireMillis;
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + z + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}) + longByKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMillis);
        return z;
    }

    public static long getLongTimestamp(Context context, String str) {
        // Reads 0 when never saved, so for a name that was never stamped, every elapsed-time check
        // sees the full epoch time.
        return getPrefs(context).getLong(joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{})), 0L);
    }

    public static boolean isExpiredByMaxAge(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        long longTimestamp = getLongTimestamp(context, str);
        // Same test as isMaxAgeExceeded, except that the limit is looked up under str itself.
        long maxAgeMillis = ReportPolicy.getInstance().getMaxAgeMillis(str);
        boolean z = currentTimeMillis - longTimestamp > maxAgeMillis;
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + z + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}) + longTimestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxAgeMillis);
        return z;
    }

    public static boolean isExpiredByDuration(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        long longTimestamp = getLongTimestamp(context, str);
        // The limit is a stored override or the default from durations. When it is 0, any positive
        // elapsed time counts as expired.
        long longWithExpire = getLongWithExpire(context, str);
        boolean z = currentTimeMillis - longTimestamp > longWithExpire;
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + z + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}) + longTimestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + longWithExpire);
        return z;
    }

    public static boolean isExpiredByGap(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        long longByKey = getLongByKey(context, str);
        // The limit comes from getLongWithDuration and the timestamp from getLongByKey, so this
        // pairs with saveLongByKey rather than saveNowTimestamp.
        long longWithDuration = getLongWithDuration(context, str);
        boolean z = currentTimeMillis - longByKey > longWithDuration;
        Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + z + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}) + longByKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + longWithDuration);
        return z;
    }

    public static boolean getBooleanNotEquals(Context context, String str) {
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // true ^ x is !x, so the default is false when str equals a fixed decoded name and true
        // for every other name.
        return getPrefs(context).getBoolean(joinKey, true ^ str.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static boolean getBooleanTrue(Context context, String str) {
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Absent flags count as true.
        return getPrefs(context).getBoolean(joinKey, true);
    }

    public static long getLongWithExpire(Context context, String str) {
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The stored override wins. Otherwise the default from durations applies, and 0 if none is
        // registered. getDuration runs before getPrefs here, so on the first access in a process
        // durations is still null and the default reads 0.
        long duration = getDuration(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return getPrefs(context).getLong(joinKey, duration);
    }

    public static long getLongWithDuration(Context context, String str) {
        String joinKey = joinKey(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Has the same lookup order as getLongWithExpire, using its own fixed parts for the stored
        // key and the default.
        long duration = getDuration(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return getPrefs(context).getLong(joinKey, duration);
    }

    public static int getIntByKeyPlus(Context context, String str) {
        // Reads the key shape written by saveIntByKey and returns 0 when absent.
        return getPrefs(context).getInt(joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str), 0);
    }

    public static int getSecondaryInt(Context context) {
        // Returns 1 when nothing is stored.
        return getPrefs(context).getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    }

    public static boolean isFlagSet(Context context) {
        // Returns false when nothing is stored.
        return getPrefs(context).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public static String getStoredString(Context context) {
        return getPrefs(context).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static String getStoredKeyA(Context context) {
        return getPrefs(context).getString(joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), "");
    }

    public static String getStoredKeyB(Context context) {
        return getPrefs(context).getString(joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), "");
    }

    public static String getStoredString2(Context context) {
        return getPrefs(context).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static String getStoredString3(Context context) {
        return getPrefs(context).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static String getStoredString4(Context context) {
        return getPrefs(context).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static String getStoredString5(Context context) {
        return getPrefs(context).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static String getStringByName(Context context, String str) {
        String joinKey = joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        // The default is a fixed decoded string rather than "" or null.
        return getPrefs(context).getString(joinKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean getBooleanByName(Context context, String str) {
        String joinKey = joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        // Returns false until markTrue has been called for this name.
        return getPrefs(context).getBoolean(joinKey, false);
    }

    public static boolean isEnabledFlag(Context context) {
        String joinKey = joinKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns true when saveBooleanFlag has never been called.
        return getPrefs(context).getBoolean(joinKey, true);
    }

    public static String getNotificationState(Context context) {
        // Returns null, not "", when no state has been saved.
        return getPrefs(context).getString("notification_state", null);
    }

    public static void setNotificationState(Context context, String state) {
        // In Android, putString with a null value removes the key, so afterwards
        // getNotificationState returns null again.
        getPrefs(context).edit().putString("notification_state", state).apply();
    }

    public static String getInfoHash(Context context) {
        // Returns "" until saveInfoHash has stored a value.
        return getPrefs(context).getString("device_info_hash", "");
    }

    public static void saveInfoHash(Context context, String hash) {
        getPrefs(context).edit().putString("device_info_hash", hash).apply();
    }
}
