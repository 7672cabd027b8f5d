/*
 * Records timing and outcome reports (HTTP, session, command, failure, retry, service, config)
 * while a persisted flag is on, and stores finished ones as JSON through JCoreManager.onEvent. A
 * report is usually created by a cache method, kept in cacheMap under its uuid, and finished by
 * the matching update method. The update method removes the entry, adds the result and hands it to
 * saveRecord. saveRecord appends the record's JSON to an array in the stored cache object on a
 * background task, under the class lock. init must run first: it binds the application context,
 * reads the flag and adds the process suffix to the file name, then either flushes the stored
 * cache with device info or deletes the file.
 */
package cn.jiguang.cache7;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.stat.CommandReport;
import cn.jiguang.stat.ConfigReport;
import cn.jiguang.stat.FailureReport;
import cn.jiguang.stat.HttpReport;
import cn.jiguang.stat.RetryReport;
import cn.jiguang.stat.ServiceReport;
import cn.jiguang.stat.SessionReport;
import cn.jiguang.report8.Record;
import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.d.DeviceInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public class CacheManager {
    /**
     * Application context set once by init; while it is null init does its setup, and after that
     * init returns at once.
     */
    public Context context;

    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed instance once
     * another thread has published it.
     */
    public static volatile CacheManager instance;

    /**
     * Name of the cache file; init appends the process suffix.
     */
    public String cacheFileName = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Mirrors the persisted flag; starts false, so cacheData and the other methods that read it
     * directly, without calling init, do nothing until init or setEnabled has run.
     */
    public AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * Pending reports keyed by uuid; created when the flag turns on and set to null when it turns
     * off, so methods that use it first check enabled.
     */
    public ConcurrentHashMap<String, Record> cacheMap;

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from each creating one.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on a background task rather than the caller's thread; the class lock keeps the load,
     * append and store steps of concurrent saves and flushes from overwriting each other's arrays.
     */
    private void saveRecord(final Record record) {
        ExecutorManager.executeTask(StringDecoder.decode(new byte[]{}, new byte[]{}), new SafeRunnable() {
            @Override
            public void runTask() {
                try {
                    synchronized (CacheManager.class) {
                        // 将Record对象转换成json对象
                        JSONObject jsonReport = record.toJson();
                        // The record is converted to JSON before anything is loaded, so a failing
                        // toJson leaves the stored cache untouched.
                        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonReport);
                        // 读取缓存的所有文件
                        JSONObject cacheJson = loadCacheJson();

                        JSONArray jsonCache;
                        // 如果缓存文件存在, 并且缓存文件的数据不为空, 把json对象值取出来
                        if (cacheJson != null && cacheJson.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Reuses the array already stored under the key so earlier records are
                            // kept and the new one is appended after them.
                            jsonCache = cacheJson.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            // Used when nothing is stored yet, the load failed, or the key is
                            // absent; the object is seeded with one fixed entry before the first
                            // array is started.
                            cacheJson = new JSONObject();
                            cacheJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                            jsonCache = new JSONArray();
                        }

                        jsonCache.put(jsonReport);

                        // Put back on every save, because a newly created array is not yet part of
                        // cacheJson.
                        cacheJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonCache);

                        // The boolean result is ignored; if the store fails, this record is
                        // dropped and only the warning above the catch path may appear.
                        saveCacheJson(cacheJson);
                    }
                } catch (Throwable e) {
                    Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true only when onEvent answers with Boolean true; any other reply or a thrown error
     * gives false. A null object is passed by flushCache to clear the stored cache.
     */
    private boolean saveCacheJson(JSONObject jsonObject) {
        boolean result = false;
        try {
            Object obj = JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 41, null, null, cacheFileName, jsonObject);
            if (obj instanceof Boolean) {
                result = (boolean) obj;
            }
        } catch (Throwable e) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return result;
    }

    /**
     * Returns null when onEvent throws or returns anything other than a JSONObject; both callers
     * treat null as an empty cache.
     */
    private JSONObject loadCacheJson() {
        JSONObject result = null;
        try {
            Object obj = JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 42, null, null, cacheFileName);
            if (obj instanceof JSONObject) {
                result = (JSONObject) obj;
            }
        } catch (Throwable e) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return result;
    }

    /**
     * Sends everything saved by earlier runs, then clears it; called from init once the flag is
     * read as on.
     */
    private void flushCache() {
        ExecutorManager.executeTask(StringDecoder.decode(new byte[]{}, new byte[]{}), new SafeRunnable() {

            @Override
            public void runTask() {
                try {
                    synchronized (CacheManager.class) {

                        JSONObject jsonObject = loadCacheJson();

                        // No stored object, or no array key, means nothing to send, so the cache
                        // is left as is.
                        if (jsonObject == null || !jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }

                        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Device base info is merged into the loaded cache before it is handed to
                        // onEvent with code 39.
                        JSONObject jsonObjectWithInfo = DeviceInfo.appendBaseInfo(context, jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 39, null, null, jsonObjectWithInfo);

                        // 删除缓存
                        boolean saved = saveCacheJson(null);
                        // If clearing through saveCacheJson does not report success, the file
                        // named cacheFileName is deleted directly instead.
                        if (!saved) {
                            context.deleteFile(cacheFileName);
                        }
                    }
                } catch (Throwable e) {
                    Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        });
    }

    /**
     * Does its setup only while context is null. isEnabled and setEnabled call it on every use, so
     * later calls only perform the check and return.
     */
    public void init(Context context) {
        if (this.context == null) {
            synchronized (CacheManager.class) {
                // The application context is stored instead of the caller's, so the singleton does
                // not hold an Activity alive.
                this.context = context.getApplicationContext();
                enabled.set(PrefsHelper.get(context, ConfigItem.createBooleanFalseFlagged()).booleanValue());
                // The package name is removed from the process name, so each process gets its own
                // file. For example, process "pkg:remote" with package "pkg" adds ":remote", and
                // the main process "pkg" adds an empty suffix.
                cacheFileName += PackageUtils.getProcessName(this.context).replace(this.context.getPackageName(), "");

                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + enabled.get());

                // A map is created only when the flag is on. Stored records from a previous run
                // are flushed right away.
                if (enabled.get()) {
                    cacheMap = new ConcurrentHashMap<>();

                    // 把文件中暂存的数据取出来
                    flushCache();
                } else {
                    // With the flag off, any leftover cache file is deleted instead of being sent.
                    this.context.deleteFile(cacheFileName);
                }
            }
        }
    }

    /**
     * Calls init first, so the flag read there is the one compared here. Nothing changes when the
     * value is already the same, so the preference is not rewritten and any pending entries are
     * kept.
     */
    public void setEnabled(Context context, boolean enabled) {
        init(context);

        synchronized (CacheManager.class) {
            if (this.enabled.get() != enabled) {
                this.enabled.set(enabled);
                PrefsHelper.save(this.context, new ConfigItem[]{ConfigItem.createBooleanFalseFlagged().setValue(enabled)});
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.enabled.get());
                if (this.enabled.get()) {
                    // Turning on starts an empty map. Turning off with null drops any pending
                    // reports, which are then never saved.
                    cacheMap = new ConcurrentHashMap<>();
                } else {
                    cacheMap = null;
                }
            }
        }
    }

    /**
     * Unlike cacheData and the other methods that read enabled directly, this triggers init with
     * the caller's context.
     */
    private boolean isEnabled(Context context) {
        init(context);
        return enabled.get();
    }

    /**
     * Returns the new report's uuid, or "" when disabled or on error. The caller passes it to
     * onHttpResponse to complete and save the report.
     */
    public String cacheHttpRequest(Context context, HttpRequest httpRequest, boolean newInstance) {
        String uuid = "";
        try {
            if (isEnabled(context)) {
                HttpReport httpLog = new HttpReport(this.context);
                httpLog.recordRequest(httpRequest, newInstance);
                uuid = httpLog.getUuid();
                this.cacheMap.put(uuid, httpLog);
            }
        } catch (Throwable e) {
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        return uuid;
    }

    public void onHttpResponse(Context context, String uuid, HttpResponse httpResponse) {
        try {
            if (isEnabled(context)) {
                if (!TextUtils.isEmpty(uuid)) {
                    // Removal ensures each uuid completes once; a second response with the same
                    // uuid finds nothing and is ignored.
                    Record record = cacheMap.remove(uuid);
                    // The entry is removed before its type is checked, so a uuid from another
                    // cache method is dropped without being saved.
                    if (record != null && record instanceof HttpReport) {
                        ((HttpReport) record).recordResponse(httpResponse);
                        saveRecord(record);
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }

    }

    /**
     * Starts a SessionReport named by data and keeps it pending; updateCacheEntry with the
     * returned uuid adds its code and saves it.
     */
    public String cacheData(String data) {
        String uuid = "";
        if (enabled.get()) {
            try {
                SessionReport record = new SessionReport(this.context);
                record.reportName(data);
                uuid = record.getUuid();
                this.cacheMap.put(uuid, record);
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }

        return uuid;
    }

    /**
     * Completes only SessionReport entries made by cacheData; an empty uuid, including the ""
     * returned when disabled, is skipped.
     */
    public void updateCacheEntry(String uuid, int code) {
        if (enabled.get()) {
            try {
                if (!TextUtils.isEmpty(uuid)) {
                    Record record = cacheMap.remove(uuid);
                    if (record != null && record instanceof SessionReport) {
                        ((SessionReport) record).reportCode(code);
                        saveRecord(record);
                    }
                }
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

    /**
     * Keeps a CommandReport pending; updateCacheUpload is the method that completes this type.
     */
    public String cacheEntry(String param, int code) {
        String uuid = "";
        if (enabled.get()) {
            try {
                CommandReport record = new CommandReport(this.context);
                record.reportNameLevel(param, code);
                uuid = record.getUuid();
                this.cacheMap.put(uuid, record);

            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }

        return uuid;
    }

    /**
     * Keeps a FailureReport pending, with code stored as text (7 becomes "7"); updateCacheEvent
     * completes this type through reportStatus.
     */
    public String cacheCount(String param, int id, int code) {
        String uuid = "";
        if (enabled.get()) {
            try {
                FailureReport record = new FailureReport(this.context);
                record.reportDetail(param, id, code + "");
                uuid = record.getUuid();
                this.cacheMap.put(uuid, record);

            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }

        return uuid;
    }

    /**
     * Keeps a RetryReport pending; updateCacheTimed completes this type.
     */
    public String cacheUpload(String param, int id, int code) {
        String uuid = "";
        if (enabled.get()) {
            try {
                RetryReport record = new RetryReport(this.context);
                record.reportDetail(param, id, code + "");
                uuid = record.getUuid();
                this.cacheMap.put(uuid, record);
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
        return uuid;
    }

    /**
     * Acts only on CommandReport entries, which come from cacheEntry.
     */
    public void updateCacheUpload(String uuid, int code) {
        if (enabled.get()) {
            try {
                if (!TextUtils.isEmpty(uuid)) {
                    Record record = cacheMap.remove(uuid);
                    if (record != null && record instanceof CommandReport) {
                        ((CommandReport) record).reportCode(code);
                        saveRecord(record);
                    }
                }
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

    /**
     * Acts only on ServiceReport entries, which come from cacheEvent.
     */
    public void updateCacheCount(String uuid, int code) {
        if (enabled.get()) {
            try {
                if (!TextUtils.isEmpty(uuid)) {
                    Record record = cacheMap.remove(uuid);
                    if (record != null && record instanceof ServiceReport) {
                        ((ServiceReport) record).reportCode(code);
                        saveRecord(record);
                    }
                }
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

    /**
     * Keeps a ServiceReport pending; updateCacheCount completes this type.
     */
    public String cacheEvent(String param, int id, int code) {
        String uuid = "";
        if (enabled.get()) {
            try {
                ServiceReport record = new ServiceReport(this.context);
                record.reportDetail(param, id, code + "");
                uuid = record.getUuid();
                this.cacheMap.put(uuid, record);
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }


        return uuid;
    }

    /**
     * Acts only on FailureReport entries, which come from cacheCount, and records the code through
     * reportStatus.
     */
    public void updateCacheEvent(String uuid, int code) {
        if (enabled.get()) {
            try {
                if (!TextUtils.isEmpty(uuid)) {
                    Record record = cacheMap.remove(uuid);
                    if (record != null && record instanceof FailureReport) {
                        ((FailureReport) record).reportStatus(code);
                        saveRecord(record);
                    }
                }
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

    /**
     * Does not use the map: the ConfigReport is saved immediately, and the return value is "" in
     * every case.
     */
    public String cacheTimedEvent(String param, int id, int code, int status) {
        if (enabled.get()) {
            try {
                ConfigReport record = new ConfigReport(this.context);
                record.reportFull(param, id, code + "", status);
                saveRecord(record);
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Acts only on RetryReport entries, which come from cacheUpload.
     */
    public void updateCacheTimed(String uuid, int status) {
        if (enabled.get()) {
            try {
                if (!TextUtils.isEmpty(uuid)) {
                    Record record = cacheMap.remove(uuid);
                    if (record != null && record instanceof RetryReport) {
                        ((RetryReport) record).reportStatus(status);
                        saveRecord(record);
                    }
                }
            } catch (Throwable e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

}
