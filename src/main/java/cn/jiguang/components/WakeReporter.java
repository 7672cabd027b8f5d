/*
 * Records wake events into a JSON array kept in preferences, and later folds that array into
 * per-day summaries for reporting. handleWake is the entry point: it notifies a
 * WakedResultReceiver found in the app's manifest on the calling thread, then queues processWake
 * on the core thread, which builds a record from the Bundle and appends it through saveRecord.
 * loadRecords reads the stored array and hands it to aggregateRecords, which groups records by
 * calendar day, service and code, counts the two action labels, and stores any nested message it
 * finds through saveMessage. The static fields wakeFlag and wakedReceiver carry state between
 * calls, and every read or write of the stored JSON runs inside a synchronized block.
 */
package cn.jiguang.components;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action2.SafeTask;
import cn.jiguang.action3.Codec;
import cn.jiguang.action3.PrefsStore;
import cn.jiguang.report2.EventReporter;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.logger.Logger2;
import cn.jpush.android.service.WakedResultReceiver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class WakeReporter {

    /**
     * Starts false and is set to true by processWake after its first record, so within one process
     * only the first record built there carries false as its isManual value.
     */
    public static boolean wakeFlag;
    /**
     * Cache of the receiver instance found by findReceiver; once it is non-null, later lookups
     * return it without scanning the manifest again.
     */
    public static WakedResultReceiver wakedReceiver;

    /**
     * Returns null when nothing is stored or the stored array is empty, otherwise the result of
     * aggregateRecords, which may itself be null on an error.
     */
    public static JSONArray loadRecords(Context context) {
        JSONObject root;
        // Only the preference read is under the lock; aggregation runs outside it, and saveMessage
        // calls made during aggregation take the lock themselves.
        synchronized (StringDecoder.decode(new byte[]{}, new byte[]{})) {
            // A missing or unreadable stored object is replaced by an empty one, so the
            // optJSONArray call below never sees null.
            root = PrefsStore.getJsonObject(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (root == null) {
            root = new JSONObject();
        }
        JSONArray records = root.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (records == null || records.length() == 0) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        return aggregateRecords(context, records);
    }

    /**
     * Nesting is day key, then service, then code, then action label, then count. Any Throwable
     * makes the method log and return null, so callers must handle null as well as the input
     * passed back unchanged.
     */
    public static JSONArray aggregateRecords(Context context, JSONArray records) {
        try {
            if (records == null || records.length() <= 0) {
                return records;
            }
            // Keys are record timestamps in seconds; each key is the timestamp of the first
            // accepted record of its calendar day.
            Map<Long, Map<String, Map<Integer, Map<String, Integer>>>> batchMap = new HashMap<>();
            for (int i = 0; i < records.length(); ++i) {
                JSONObject single = records.getJSONObject(i);
                String img = single.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long timestamp = single.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Map<String, Map<Integer, Map<String, Integer>>> aggregate = null;
                // 寻找Aggregate的key
                for (Map.Entry<Long, Map<String, Map<Integer, Map<String, Integer>>>> entry : batchMap.entrySet()) {
                    long batchKey = entry.getKey();
                    // Timestamps are stored in seconds and converted to milliseconds for the day
                    // comparison. Example: 1700000000 and 1700003600 are one hour apart, and they
                    // share a batch when the check places them on the same day.
                    if (Codec.isSameDayMillis(timestamp * 1000, batchKey * 1000)) {
                        aggregate = entry.getValue();
                        // Rewrites the record's timestamp to the batch key, so the put at the end
                        // of the loop updates the existing batch instead of adding a second key
                        // for the same day.
                        timestamp = batchKey; // key统一
                        break;
                    }
                }
                // A fresh map is only kept if the record passes the filter below, because the put
                // into batchMap happens after that check.
                if (aggregate == null) {
                    aggregate = new HashMap<>();
                }
                
                // Records whose image field matches neither decoded value are skipped entirely, so
                // they add no count and their message is not saved.
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(img)
                        && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(img)) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + img);
                    continue;
                }
                String service = single.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The boolean flag chooses one of two decoded action labels, and those labels
                // become the keys of the innermost count map.
                String action = single.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                int code = single.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                
                // Three cases: new service, known service with a new code, or known service and
                // code. Each ends with the action count raised by one or set to 1.
                if (aggregate.containsKey(service)) {
                    Map<Integer, Map<String, Integer>> actionMap = aggregate.get(service);
                    if (actionMap.containsKey(code)) {
                        Map<String, Integer> countMap = actionMap.get(code);
                        // Example: two records for the same service, code and label give a count
                        // of 1 after the first and 2 after the second.
                        int count = countMap.containsKey(action) ? countMap.get(action) + 1 : 1;
                        countMap.put(action, count);
                        actionMap.put(code, countMap);
                    } else {
                        Map<String, Integer> countMap = new HashMap<>();
                        countMap.put(action, 1);
                        actionMap.put(code, countMap);
                    }
                    aggregate.put(service, actionMap);
                } else {
                    Map<String, Integer> countMap = new HashMap<>();
                    countMap.put(action, 1);
                    Map<Integer, Map<String, Integer>> actionMap = new HashMap<>();
                    actionMap.put(code, countMap);
                    aggregate.put(service, actionMap);
                }
                
                // Stores the batch under the possibly rewritten timestamp, adding the day the
                // first time and re-putting the same map afterwards.
                batchMap.put(timestamp, aggregate);
                
                String message = single.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The message field is parsed as JSON; a parse failure throws into the outer catch
                // and makes the whole aggregation return null.
                if (!TextUtils.isEmpty(message)) {
                    JSONObject messageJson = new JSONObject(message);
                    String mp = messageJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(mp)) {
                        // Each non-empty nested value is appended to the stored array through
                        // saveMessage as a side effect of aggregation, once per qualifying record.
                        saveMessage(context, mp);
                    }
                }
            }
            
            // Builds one output object per day batch, each holding an array of service objects
            // whose code entries are flat strings.
            JSONArray result = new JSONArray();
            for (Map.Entry<Long, Map<String, Map<Integer, Map<String, Integer>>>> entry : batchMap.entrySet()) {
                JSONObject object = new JSONObject();
                JSONArray serviceArray = new JSONArray();
                for (Map.Entry<String, Map<Integer, Map<String, Integer>>> serviceEntry : entry.getValue().entrySet()) {
                    JSONObject service = new JSONObject();
                    service.put(StringDecoder.decode(new byte[]{}, new byte[]{}), serviceEntry.getKey());
                    Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + serviceEntry.getKey());
                    
                    Iterator<Map.Entry<Integer, Map<String, Integer>>> iterator = serviceEntry.getValue().entrySet().iterator();
                    JSONArray codeArray = new JSONArray();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, Map<String, Integer>> item = iterator.next();
                        int code = item.getKey();
                        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code);
                        Map<String, Integer> actionCountMap = item.getValue();
                        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + actionCountMap);
                        
                        // A label that never occurred for this code counts as 0, so the total is
                        // just the sum of the two label counts.
                        int manualCount = 0;
                        if (actionCountMap.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            manualCount = actionCountMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        
                        int auto = 0;
                        if (actionCountMap.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            auto = actionCountMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        
                        int total = manualCount + auto;
                        // Joins code, total and the two label counts with decoded separators.
                        // Example: code 3 with 2 counts under the first label and 1 under the
                        // second gives 3, 3, 2 and 1 in that order.
                        codeArray.put(code + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + total + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + manualCount + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + auto);
                    }
                    service.put(StringDecoder.decode(new byte[]{}, new byte[]{}), codeArray);
                    serviceArray.put(service);
                }

                // Batches without services are left out of the result.
                if (serviceArray.length() > 0) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), serviceArray);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getKey());
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.put(object);
                }
            }

            // When no batch produced output, for example when every record failed the image
            // filter, the original records are returned unaggregated.
            if (result.length() <= 0) {
                return records;
            }
            return result;

        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            return null;
        }
    }

    /**
     * A null image is replaced by an empty string so the record always carries that field; a JSON
     * failure is logged and null is returned.
     */
    public static JSONObject buildRecord(String img, int code, boolean isManual) {
        try {
            if (img == null) {
                img = "";
            }
            JSONObject record = new JSONObject();
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}), img);
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isManual);
            return record;
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        return null;
    }

    /**
     * Does nothing when the context is null or no receiver class is found; otherwise the receiver
     * gets a two-entry map holding the context and the wake type.
     */
    public static void notifyReceiver(Context context, int wakeType) {
        if (context == null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        WakedResultReceiver receiver = findReceiver(context);
        // The lookup result is stored in the static cache before the null check, so a failed
        // lookup leaves the cache null and the next call scans again.
        wakedReceiver = receiver;
        if (receiver == null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        HashMap<String, Object> wakeMap = new HashMap<>(2);
        wakeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context);
        wakeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), wakeType);
        wakedReceiver.onWakeMap(wakeMap);
    }


    /**
     * The order matters: the receiver is notified synchronously on the caller's thread, the record
     * is written later on the core thread, and the throttled report call runs right after queuing,
     * so it may run before the record is saved.
     */
    public static void handleWake(final Context context, final Bundle bundle, final int wakeType) {
        try {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyReceiver(context, wakeType);
            
            // SafeTask wraps the work, so dispatchWake runs off the calling thread.
            CoreHelper.runOnCoreThread(new SafeTask() {
                @Override
                public void doWork() {
                    dispatchWake(context, bundle, wakeType);
                }
            });
            
            EventReporter.reportThrottled(context, 2);
            
        } catch (Throwable e) {
            // Any failure in the three steps is only logged at debug level, so the caller never
            // sees an exception.
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getLocalizedMessage());
        }
    }

    /**
     * Appends a one-field object wrapping the message to the same stored array that saveRecord
     * writes, using the same lock.
     */
    public static void saveMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            synchronized (StringDecoder.decode(new byte[]{}, new byte[]{})) {
                JSONObject root = PrefsStore.getJsonObject(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (root == null) {
                    root = new JSONObject();
                }
                JSONArray records = root.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (records == null) {
                    records = new JSONArray();
                }
                records.put(data);
                root.put(StringDecoder.decode(new byte[]{}, new byte[]{}), records);
                PrefsStore.putJsonObject(context, StringDecoder.decode(new byte[]{}, new byte[]{}), root);
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + message + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Adds a core time value and one fixed decoded field to the record, then appends it to the
     * stored array under the lock, so concurrent saves do not overwrite each other's appends.
     */
    public static void saveRecord(Context context, JSONObject record) {
        if (record == null) {
            return;
        }
        try {
            // The record passed in is modified in place, so the caller's object also gains these
            // fields.
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getCoreTime(context));
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            synchronized (StringDecoder.decode(new byte[]{}, new byte[]{})) {
                JSONObject root = PrefsStore.getJsonObject(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (root == null) {
                    root = new JSONObject();
                }
                JSONArray records = root.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (records == null) {
                    records = new JSONArray();
                }

                records.put(record);
                root.put(StringDecoder.decode(new byte[]{}, new byte[]{}), records);
                PrefsStore.putJsonObject(context, StringDecoder.decode(new byte[]{}, new byte[]{}), root);
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + root.toString());
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Writes null under the storage key inside the same lock, so loadRecords will then see no
     * stored object and return null.
     */
    public static void clearRecords(Context context) {
        synchronized (StringDecoder.decode(new byte[]{}, new byte[]{})) {
            PrefsStore.putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
        }
    }

    public static void dispatchWake(final Context context, final Bundle bundle, final int wakeType) {
        processWake(context, bundle, wakeType);
    }

    /**
     * Looks only at receivers declared in the app's own package info and returns the first class
     * that extends or implements WakedResultReceiver.
     */
    public static WakedResultReceiver findReceiver(Context context) {
        if (wakedReceiver != null) {
            return wakedReceiver;
        }

        try {
            PackageInfo pkgInfo = DeviceInfo.getPackageInfo(context, 0);
            if (pkgInfo == null) {
                return null;
            }

            for (ActivityInfo receiverInfo : pkgInfo.receivers) {
                try {
                    // Loading with initialization off checks the type without running static
                    // initializers of unrelated receiver classes.
                    if (WakedResultReceiver.class.isAssignableFrom(Class.forName(receiverInfo.name, false, WakedResultReceiver.class.getClassLoader()))) {
                        // Creates the instance through the public no-argument constructor; a class
                        // that fails here is skipped and the scan goes on.
                        return (WakedResultReceiver) Class.forName(receiverInfo.name).newInstance();
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return null;
    }

    /**
     * Returns without saving when the bundle is null or the loaded config has wake handling turned
     * off.
     */
    public static void processWake(Context ctx, Bundle bundle, int type) {
        if (bundle == null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        
        if (!ConfigLoader.load(ctx).enabled) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        
        String pkg = null;
        try {
            // A failed bundle read leaves pkg null, which becomes an empty string for the record.
            pkg = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable ignored) {
        }
        JSONObject record = buildRecord(pkg != null ? pkg : "", type, wakeFlag);
        // Set only after building the record, so the current record still uses the previous value
        // of the flag.
        wakeFlag = true;
        if (record == null) {
            return;
        }
        try {
            // The optional message is stored raw on the record; aggregateRecords later parses it
            // as JSON and extracts a nested field from it.
            String msg = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(msg)) {
                record.put(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        saveRecord(ctx, record);
    }
}
