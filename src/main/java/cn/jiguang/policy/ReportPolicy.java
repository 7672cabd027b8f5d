/*
 * Decides whether a report with a numeric id may be sent now, and supplies its timing values
 * (interval, expiry, maximum age, window, priority) from a per-id ReportConfig table. init loads
 * that table once through ConfigLoader, putConfig fills it, and reset empties it along with the
 * time ranges. isAllowed combines a config's enabled flag with the daily time ranges, with fixed
 * exceptions for bypass and linked ids. The static sentIds set, filled by markRecorded, makes
 * getIntervalMillis return 0 for ids already recorded. canUse, checkAllowed and isBlocked add a
 * core-readiness gate in front of isAllowed.
 */
package cn.jiguang.policy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.ArrayMap;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action2.PrefsUtils;
import cn.jiguang.cache.ConfigLoader;
import cn.jiguang.cache.ReportConfig;
import cn.jiguang.logger.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

@TargetApi(19)
public class ReportPolicy {
    /**
     * Maps a name key to a config id so that markRecorded, getExpireMillis and getMaxAgeMillis,
     * which take names, can reach id-keyed data.
     */
    public static Map<String, Integer> configIdByName = new ArrayMap<>();

    static {
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1000);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1500);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1600);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1100);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1101);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1300);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1102);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1103);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1200);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1500);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1900);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 2300);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1104);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 2600);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1106);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 2700);
        configIdByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 2800);
    }

    /**
     * Static, so it is shared by every instance and survives reset().
     */
    public static Map<Integer, Boolean> sentIds = new ArrayMap<>();
    /**
     * Each entry is a two-element array of start and end time strings; isAllowed reads index 0 as
     * the start and index 1 as the end.
     */
    public ArrayList<String[]> timeRanges;
    public Map<Integer, ReportConfig> configs;
    public boolean initialized = false;

    /**
     * Moves only the hour, minute and second of the parsed time onto today's date in the local
     * zone, then drops milliseconds by integer division. Example: a parsed 08:30:00 becomes today
     * at 08:30:00.000, so it can be compared with System.currentTimeMillis(). Returns 0 for null.
     */
    private long timeOfDayMillis(Date time) {
        if (time == null) return 0;
        Date dayStart = new Date();
        dayStart.setHours(time.getHours());
        dayStart.setMinutes(time.getMinutes());
        dayStart.setSeconds(time.getSeconds());
        return dayStart.getTime() / 1000 * 1000;
    }

    public static ReportPolicy instance = null;

    public static ReportPolicy getInstance() {
        if (instance == null) {
            synchronized (ReportPolicy.class) {
                if (instance == null) {
                    instance = new ReportPolicy();
                }
                // These two assignments sit inside the outer null check, so they run only when
                // this call found no instance; later calls keep the existing lists.
                instance.timeRanges = new ArrayList<>();
                instance.configs = new ArrayMap<>();
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (ReportPolicy.class) {
            if (initialized) {
                return;
            }
            // The initialized flag is set only after load returns, so a load that throws leaves
            // init retryable.
            ConfigLoader.getInstance().load(context, null);//加载配置
            initialized = true;
        }
    }

    /**
     * The first config stored for an id wins; later ones with the same id are ignored. Exceptions
     * are logged and swallowed.
     */
    public void putConfig(ReportConfig config) {
        try {
            if (configs == null) {
                configs = new ArrayMap<>();
            }
            if (config != null && !configs.containsKey(config.getId())) {
                configs.put(config.getId(), config);
            }
            // 为所属分组(百位取整)补一条启用的配置
            if (config != null && config.getId() < 2000) {
                // Rounds down to the hundred. Example: id 1023 gives group 1000, which is added as
                // an enabled copy of 1023's timings if absent; id 1102 gives 1100, which this
                // method never creates. Ids of 2000 and above get no group entry.
                int rootId = config.getId() / 100 * 100;
                if (rootId != 1100 && !configs.containsKey(rootId)) {
                    ReportConfig newConfig = new ReportConfig();
                    newConfig.setId(rootId);
                    newConfig.setEnabled(true);
                    newConfig.setIntervalSeconds(config.getIntervalSeconds());
                    newConfig.setExpireMinutes(config.getExpireMinutes());
                    newConfig.setRetryCount(config.getRetryCount());
                    newConfig.setMaxAgeMinutes(config.getMaxAgeMinutes());
                    newConfig.setPriority(config.getPriority());
                    newConfig.setWindowMinutes(config.getWindowMinutes());
                    configs.put(rootId, newConfig);
                }
            }
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * Records a name's id in sentIds only the first time; unknown names and repeats return without
     * change.
     */
    public synchronized void markRecorded(String key) {
        try {
            if (configIdByName == null) return;
            Integer id = configIdByName.get(key);
            if (sentIds == null) return;
            if (id == null || sentIds == null) {
                return;
            }
            if (sentIds.containsKey(id)) {
                return;
            }
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id);
            sentIds.put(id, true);
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    public static ArrayList<Integer> bypassIds = new ArrayList<>();

    static {
        bypassIds.add(1800);
    }

    public static Map<Integer, Integer[]> linkedIds = new ArrayMap<>();

    static {
        linkedIds.put(1022, new Integer[]{1023,1024,1025});
    }

    public boolean isAllowed(int id) {
        boolean enabled = false;
        boolean timeAllowed = false;

        try {
            if (configs == null || configs.size() == 0) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id + (id >= 2000 ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                // With no configs loaded, only ids 2000–2299 other than 2004, 2005, 2007 and 2013
                // are allowed; every other id gets false.
                return (id >= 2000 && id < 2300 &&
                        id != 2004 && id != 2005 && id != 2007 && id != 2013) ? true : enabled;
            }

            // Bypass ids skip the config and time-range checks entirely.
            if (bypassIds.contains(id)) {
                return true;
            }

            // 关联 ID 中任一放行，则借用其配置
            Integer[] linkedList = linkedIds.get(id);
            // For id 1022, ids 1023, 1024 and 1025 are checked in order through this same method;
            // the first allowed one decides. Its config object has its id reassigned to the asking
            // id and is stored under that id only if none exists. If the allowed linked id has no
            // config, true is still returned and nothing is stored.
            if (linkedList != null && linkedList.length > 0) {
                for (int linked : linkedList) {
                    if (isAllowed(linked)) {
                        ReportConfig linkedConf = configs.get(linked);
                        if (linkedConf != null) {
                            linkedConf.setId(id);
                            if (!configs.containsKey(id)) {
                                configs.put(id, linkedConf);
                            }
                        }
                        return true;
                    }
                }
            }

            ReportConfig rc = configs.get(id);
            enabled = rc != null ? rc.isEnabled() : false;

            // Only an enabled config leads to a true result below, and then only if the current
            // time falls strictly between a range's start and end. An empty timeRanges list leaves
            // timeAllowed false, so enabled ids are refused.
            long nowTime = System.currentTimeMillis();
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < timeRanges.size(); i++) {
                String[] range = timeRanges.get(i);
                long endTime = timeOfDayMillis(formatter.parse(range[1])); // 解析时间
                // The end is checked first, and the start is parsed only when the end is still
                // ahead. Example: range 08:00–22:00 at 12:00 gives end > now and now > start, so
                // the loop stops as allowed.
                if (endTime > nowTime) {
                    long startTime = timeOfDayMillis(formatter.parse(range[0])); // 解析时间
                    if (nowTime > startTime) {
                        timeAllowed = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }

        if (enabled) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timeAllowed);
            return timeAllowed;
        }
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    /**
     * Returns 0 for any id already marked in sentIds, before consulting its config; otherwise the
     * config's seconds times 1000, or 0 without a config.
     */
    public synchronized int getIntervalMillis(int id) {
        try {
            if (sentIds != null && sentIds.containsKey(id)) {
                return 0;
            }
            if (configs == null) {
                return 0;
            }
            if (configs.containsKey(id)) {
                ReportConfig rc = configs.get(id);
                if (rc != null) {
                    return rc.getIntervalSeconds() * 1000;
                }
            }

        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return 0;
    }

    /**
     * Falls back to one day (86,400,000 ms) when the name has no id, the id has no config, or an
     * exception occurs.
     */
    public long getExpireMillis(String key) {
        try {
            if (configIdByName == null) {
                return ((long) 24 * 60 * 60 * 1000);
            }
            Integer id = configIdByName.get(key);
            if (configs == null || id == null) {
                return ((long) 24 * 60 * 60 * 1000);
            }

            if (configs.containsKey(id)) {
                ReportConfig rc = configs.get(id);
                if (rc != null) {
                    return rc.getExpireMinutes() * 60 * 1000;
                }
            }
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return (long) 24 * 60 * 60 * 1000;
    }

    /**
     * Leaves sentIds, the static tables and the initialized flag untouched, so init will not
     * reload after a reset.
     */
    public void reset() {
        timeRanges = new ArrayList<>();
        configs = new ArrayMap<>();
    }

    /**
     * Ids given priority -1 when they have no config entry; a stored config's priority always
     * takes precedence.
     */
    public static ArrayList<Integer> specialIds = new ArrayList<Integer>() {{
        add(2000);
        add(2002);
        add(2008);
        add(2009);
        add(2010);
        add(2011);
        add(2013);
    }};

    public int getPriority(int id) {
        try {
            if (configs == null) {
                return 0;
            }
            if (configs.containsKey(id)) {
                ReportConfig rc = configs.get(id);
                if (rc != null) {
                    return rc.getPriority();
                }
            }
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        if (specialIds.contains(id)) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Same lookup and one-day fallback as getExpireMillis, but reads the max-age minutes.
     */
    public long getMaxAgeMillis(String key) {
        try {
            if (configIdByName == null) return ((long) 24 * 60 * 60 * 1000);
            Integer id = configIdByName.get(key);
            if (configs == null || id == null) {
                return ((long) 24 * 60 * 60 * 1000);
            }
            if (configs.containsKey(id)) {
                ReportConfig rc = configs.get(id);
                if (rc != null) {
                    return rc.getMaxAgeMinutes() * 60 * 1000;
                }
            }
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return (long) 24 * 60 * 60 * 1000;
    }

    /**
     * Converts minutes to milliseconds only when positive; zero and negative values are returned
     * unconverted. Example: 5 minutes gives 300,000. Ids of 0 or below always give 0.
     */
    public int getWindowMillis(int id) {
        int result = 0;
        try {
            if (configs != null && id > 0 && configs.containsKey(id)) {
                ReportConfig rc = configs.get(id);
                if (rc != null) {
                    result = rc.getWindowMinutes();
                    if (result > 0) {
                        result = result * 60 * 1000;
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * True only when the core is ready, isAllowed passes, and PrefsUtils.isAllowedByCode returns
     * false for the id.
     */
    public boolean canUse(int id) {
        boolean result = false;
        if (!CoreHelper.isCoreReady()) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + CoreHelper.isCoreReady());
            return false;
        }

        boolean isAllowedResp = getInstance().isAllowed(id);
        if (isAllowedResp && !PrefsUtils.isAllowedByCode(id)) {
            result = true;
        }
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        return result;
    }


    /**
     * Unlike canUse, skips the PrefsUtils check and returns isAllowed directly once the core is
     * ready.
     */
    public boolean checkAllowed(int id) {
        if (!CoreHelper.isCoreReady()) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + CoreHelper.isCoreReady());
            return false;
        }
        boolean isAllowedResp = getInstance().isAllowed(id);
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + isAllowedResp);
        return isAllowedResp;
    }


    /**
     * Returns the exact negation of canUse under the same conditions, including true when the core
     * is not ready.
     */
    public boolean isBlocked(int id) {
        boolean result = true;
        if (!CoreHelper.isCoreReady()) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + CoreHelper.isCoreReady());
            return true;
        }
        boolean isAllowedResp = getInstance().isAllowed(id);
        if (isAllowedResp && !PrefsUtils.isAllowedByCode(id)) {
            result = false;
        }
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        return result;
    }
}
