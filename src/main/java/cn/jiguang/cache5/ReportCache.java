/*
 * Keeps one JSON record per page of recorded app events in a cache file, then uploads the cached
 * records in chunks. recordEvent runs on an executor under a lock on ReportCache.class. It drops
 * events with no page value or repeated within 300 ms, merges the event into the record with the
 * same page or appends a new record, and writes the whole content back. uploadCachedEvents, also
 * run on an executor, does nothing until MAX_AGE_MS has passed since the value b.a returns. It
 * then splits the cached array into chunks of at most 102400 bytes where items allow, reports each
 * chunk, passes the current time to b.a and deletes the file. Failures inside both tasks are
 * caught and dropped without a trace.
 */
package cn.jiguang.cache5;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.g.b;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ReportCache {

    public static String tag;
    public static String cacheFileName;
    public static String arrayKey;
    public static String timestampsKey;
    public static String countsKey;
    public static String pageKey;
    public static String dataKey;
    public static String eventKey;
    public static long MAX_AGE_MS;
    public static String specialEventName;

    static {
        // Every key, name and log text is decoded once, when the class is loaded, so the getters
        // below only return these stored strings.
        tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        cacheFileName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        arrayKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        timestampsKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        countsKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        pageKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        dataKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        eventKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which is three days; isExpired compares the
        // time since the stored report time against this.
        MAX_AGE_MS = 3 * 24 * 60 * 60 * 1000L;
        specialEventName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * These two fields are static, so duplicate detection is shared by every call of isDuplicate;
     * recordEvent reads and writes them only while holding the lock on ReportCache.class.
     */
    public static long lastTimeMillis;
    public static Bundle lastBundle;

    private ReportCache() {
    }

    /**
     * The instance is created when SingletonHolder is first initialized, which the JVM does once,
     * on first use.
     */
    public static ReportCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public void uploadCachedEvents(final Context context) {
        cn.jiguang.executor.ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new cn.jiguang.executor.SafeRunnable() {
            @Override
            public void runTask() {
                try {
                    // The context is checked inside the task, which runs on another thread after
                    // uploadCachedEvents has returned.
                    if (null == context) {
                        Logger2.debug(getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    // only upload once the last report is old enough
                    if (!isExpiredOf(ReportCache.this, context)) {
                        Logger2.debug(getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    Logger2.debug(getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                    // read from file
                    JSONObject content = (JSONObject) JCoreManager.onEvent(context,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 42, null, null,
                            ReportCache.getCacheFileName());
                    // A missing cache gives an empty array and the early return below, so nothing
                    // is reported and the value passed to b.a stays unchanged.
                    if (null == content) {
                        content = new JSONObject();
                    }
                    JSONArray ja = content.optJSONArray(ReportCache.getArrayKey());
                    if (null == ja) {
                        ja = new JSONArray();
                    }

                    // if content is empty
                    if (null == ja || ja.length() == 0) {
                        Logger2.debug(getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    // getChunks returns null for an empty array or on any failure; either case
                    // ends the task before anything is reported or deleted.
                    ArrayList chunks = getChunks(ja);
                    if (null == chunks || chunks.isEmpty()) {
                        return;
                    }
                    // Each chunk carries its 1-based position and the chunk count, e.g. three
                    // chunks go out as 1 of 3, 2 of 3 and 3 of 3, each with its own random UUID.
                    int repChunkSize = chunks.size();
                    int repId = 1;
                    for (Object chunkContent : chunks) {
                        JSONObject jsonData = new JSONObject();
                        JSONArray chunkData = (JSONArray) chunkContent;
                        int repChunk = repId++;
                        jsonData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), repChunk);
                        jsonData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), repChunkSize);
                        jsonData.put(ReportCache.getArrayKey(), chunkData);
                        jsonData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), UUID.randomUUID().toString());

                        // appendBaseInfo adds to the same jsonData object before reportEvent
                        // receives it, so this order must be kept.
                        cn.jiguang.d.DeviceInfo.appendBaseInfo(context, jsonData, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.d.DeviceInfo.reportEvent(context, jsonData);
                    }

                    // clear cache
                    b.a(context, new cn.jiguang.g.a[]{cn.jiguang.g.a.B().a(Long.valueOf(System.currentTimeMillis()))});
                    // Reached only when every chunk was built and passed to reportEvent without
                    // throwing; otherwise the file and the value passed to b.a stay as they were,
                    // so a later run reads the same events again.
                    context.deleteFile(ReportCache.getCacheFileName());
                } catch (Throwable e) {
                }
            }
        }, 15000);
    }

    /**
     * cache event
     *
     * @param context environment
     * @param data    cache data
     */
    @TargetApi(19)
    public void recordEvent(final Context context, final Bundle data) {
        // The caller returns before the event is checked or stored; the lock below serializes
        // concurrent recordEvent tasks around the read, merge and write of the cache file.
        cn.jiguang.executor.ExecutorManager.executeTask(ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{}),

                new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ReportCache.class) {

                            // check init params
                            if (null == context) {
                                Logger2.debug(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                return;
                            }

                            if (null == data) {
                                Logger2.debug(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                return;
                            }

                            // check data format
                            String pageValue = data.getString(ReportCache.getPageKey());
                            Logger2.debug(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{},
                                    new byte[]{}) + pageValue);
                            // An event with no page value is dropped before the duplicate check,
                            // so it never becomes lastBundle.
                            if (TextUtils.isEmpty(pageValue)) {
                                Logger2.debug(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                return;
                            }
                            // isDuplicate also records an accepted event as the latest one, so it
                            // must be called exactly once per event.
                            if (ReportCache.isDuplicateOf(ReportCache.this, data)) {
                                Logger2.debug(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                return;
                            }

                            Logger2.debug(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + String.valueOf(data));

                            boolean isUpdateToCache = false;
                            try {
                                // get current data
                                JSONObject content = (JSONObject) JCoreManager.onEvent(context,
                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 42, null,
                                        null, ReportCache.getCacheFileName());
                                if (null == content) {
                                    content = new JSONObject();
                                }
                                JSONArray ja = content.optJSONArray(ReportCache.getArrayKey());
                                if (null == ja) {
                                    ja = new JSONArray();
                                }
                                // The first record whose page equals this event's page is merged.
                                // For the special event name, a record that has data matches only
                                // when its data, read as a string, equals the event's data string;
                                // otherwise the search moves on. Example: with cached special
                                // records holding data X and Y and an incoming event with Y, the
                                // first record is skipped and the second is merged.
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject contentItem = (JSONObject) ja.get(i);
                                    if (null == contentItem) continue;
                                    String itemPageId = contentItem.optString(ReportCache.getPageKey());

                                    if (!TextUtils.isEmpty(itemPageId) && itemPageId.equals(pageValue)) {

                                        JSONObject itemContentData;

                                        // the special event is only merged when its data matches
                                        if (ReportCache.getSpecialEventName().equals(pageValue) && contentItem.has(ReportCache.getDataKey())) {
                                            String beUpdateRepData = data.getString(ReportCache.getDataKey());
                                            String targetRepData = contentItem.getString(ReportCache.getDataKey());
                                            Logger2.debug(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + beUpdateRepData + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + targetRepData);
                                            if (!TextUtils.isEmpty(beUpdateRepData) && !TextUtils.isEmpty(targetRepData) && targetRepData.equals(beUpdateRepData)) {
                                                itemContentData = ReportCache.updateRecordOf(ReportCache.this, context, contentItem, data);
                                                // The merged record is removed and appended again,
                                                // so the most recently updated record moves to the
                                                // end of the array; the break stops the loop before
                                                // the shifted indexes matter.
                                                ja.remove(i);
                                                ja.put(itemContentData);
                                                isUpdateToCache = true;
                                                break;

                                            } else {
                                                continue;
                                            }
                                        }

                                        itemContentData = ReportCache.updateRecordOf(ReportCache.this, context, contentItem, data);
                                        ja.remove(i);
                                        ja.put(itemContentData);
                                        isUpdateToCache = true;
                                        break;
                                    }
                                }

                                // With no match, updateRecord builds a new record from null; if
                                // the event value is empty, that record is an empty object, which
                                // splitByBytes skips later.
                                if (!isUpdateToCache) {
                                    // item of pageId is not exist
                                    ja.put(ReportCache.updateRecordOf(ReportCache.this, context, null, data));
                                }

                                // save to file
                                content.put(ReportCache.getArrayKey(), ja);
                                Logger2.debug(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + content);

                                // The full content object is written back, replacing everything
                                // cached under this file name.
                                JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 41, null, null, ReportCache.getCacheFileName(), content);
                            } catch (Throwable e) {
                            }
                        }
                    }
                });
    }

    public static final class SingletonHolder {
        public static final ReportCache INSTANCE = new ReportCache();

        public static ReportCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * @return ArrayList<JSONArray> chunks
     */
    public static ArrayList getChunks(JSONArray ja) {
        // The returned list holds JSONArray chunks in the order of the cached records.
        return splitByBytes(ja);
    }

    // creates the cached record or updates its timestamps, per-event counts, page and data
    private JSONObject updateRecord(Context context, JSONObject refCacheRecord, Bundle data) {

        try {
            // new cacheData
            if (null == refCacheRecord) {
                refCacheRecord = new JSONObject();
            }

            // Without an event value the record is returned untouched, so a new record stays
            // empty.
            String eventAct = data.getString(eventKey);
            if (TextUtils.isEmpty(eventAct)) {
                return refCacheRecord;
            }

            long curTimeMillis = System.currentTimeMillis();
            // Timestamps are in seconds and keep at most two entries: the first time at index 0
            // and the latest at index 1. Example: [1000] becomes [1000, 1060] on the next event,
            // and an event at 1200 then overwrites index 1, giving [1000, 1200].
            if (refCacheRecord.has(timestampsKey)) {
                JSONArray timestamps = refCacheRecord.optJSONArray(timestampsKey);
                int repSize = timestamps.length();
                if (repSize <= 1) {
                    timestamps.put(curTimeMillis / 1000);
                } else if (repSize > 1) {
                    timestamps.put(1, curTimeMillis / 1000);
                }
            } else {
                JSONArray pJsonArray = new JSONArray();
                pJsonArray.put(curTimeMillis / 1000);

                // Only a newly created record passes the current milliseconds to b.a, as
                // uploadCachedEvents does after clearing; isExpired compares against the value b.a
                // returns for a.B().
                b.a(context, new cn.jiguang.g.a[]{cn.jiguang.g.a.B().a(Long.valueOf(curTimeMillis))});
                refCacheRecord.put(timestampsKey, pJsonArray);
            }

            // per-event counts
            String cn = data.getString(eventKey);
            // Counts are one string of pairs joined by one decoded separator. Each pair is an
            // event name and an integer, split by a second separator. The pairs are rebuilt in
            // order, and the matching event's count goes up by one. Example: pairs (open, 2) and
            // (close, 5) become (open, 3) and (close, 5) on an open event.
            if (refCacheRecord.has(countsKey)) {
                String repCidCounts = refCacheRecord.optString(countsKey);
                String[] pairCounts = repCidCounts.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                boolean isStatis = false;
                StringBuilder sbCount = new StringBuilder();
                for (int i = 0; i < pairCounts.length; i++) {
                    String[] pairCount = pairCounts[i].split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    String username = pairCount[0];
                    // A pair with no second part or a non-numeric count throws here. The outer
                    // catch then returns the record with its timestamps already updated but its
                    // counts, page and data unchanged.
                    int curCnt = Integer.valueOf(pairCount[1]);

                    sbCount.append(username);
                    sbCount.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (cn.equals(username)) {
                        sbCount.append(curCnt + 1);
                        isStatis = true;
                    } else {
                        sbCount.append(curCnt);
                    }

                    if (i != pairCounts.length - 1)
                        sbCount.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // An event not counted yet is added as a new pair at the end of the string.
                if (!isStatis) {
                    sbCount.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    sbCount.append(cn);
                    sbCount.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                refCacheRecord.put(countsKey, sbCount.toString());
            } else {
                refCacheRecord.put(countsKey, cn + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Page and data are overwritten by the latest event each time. The data must be a JSON
            // object string; otherwise the parse throws and the previous data stays.
            refCacheRecord.put(ReportCache.getPageKey(), data.getString(ReportCache.getPageKey()));

            JSONObject itemContentData = new JSONObject(data.getString(ReportCache.getDataKey()));
            refCacheRecord.put(ReportCache.getDataKey(), itemContentData);
        } catch (Throwable e) {
        }

        return refCacheRecord;
    }

    // true when the same event arrives again within 300 ms
    private boolean isDuplicate(Bundle data) {
        try {

            // Only the data, page and event values are copied, so other keys in the caller's
            // Bundle never affect the comparison.
            Bundle bundleCopy = new Bundle();
            bundleCopy.putString(dataKey, data.getString(dataKey));
            bundleCopy.putString(pageKey, data.getString(pageKey));
            bundleCopy.putString(eventKey, data.getString(eventKey));

            if (null == lastBundle) {
                lastBundle = bundleCopy;
                lastTimeMillis = System.currentTimeMillis();
            } else {
                long curTimeMillis = System.currentTimeMillis();
                // A duplicate returns without updating lastTimeMillis, so the 300 ms window runs
                // from the last accepted event. Example: the same event at 0, 200 and 450 ms gives
                // 200 as a duplicate (200 < 300) and 450 as new (450 ≥ 300). Any exception falls
                // through to false, so the event is accepted.
                if (isSameBundle(lastBundle, bundleCopy) && Math.abs(curTimeMillis - lastTimeMillis) < 300) {
                    return true;
                }
                lastTimeMillis = curTimeMillis;
                lastBundle = bundleCopy;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Bundles differ if their sizes differ or a key from either bundle is missing in the other.
     * Nested Bundles are compared recursively, and a null matches only null. Any exception counts
     * as a difference.
     */
    private boolean isSameBundle(Bundle b1, Bundle b2) {
        try {
            if (b1.size() != b2.size()) {
                return false;
            }
            Set<String> keys = new HashSet<>(b1.keySet());
            keys.addAll(b2.keySet());
            for (String key : keys) {
                if (!b1.containsKey(key) || !b2.containsKey(key)) {
                    return false;
                }
                Object obj1 = b1.get(key);
                Object obj2 = b2.get(key);
                if (obj1 instanceof Bundle && obj2 instanceof Bundle && !isSameBundle((Bundle) obj1, (Bundle) obj2)) {
                    return false;
                }
                if (null == obj1) {
                    if (null != obj2) {
                        return false;
                    }
                } else if (!obj1.equals(obj2)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * These static forwarders let the anonymous task classes call the private methods on an
     * explicit instance.
     */
    public static JSONObject updateRecordOf(ReportCache reportCache, Context context, JSONObject refCacheRecord, Bundle data) {
        return reportCache.updateRecord(context, refCacheRecord, data);
    }

    public static boolean isExpiredOf(ReportCache reportCache, Context context) {
        return reportCache.isExpired(context);
    }

    public static boolean isDuplicateOf(ReportCache reportCache, Bundle data) {
        return reportCache.isDuplicate(data);
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Items are added in order while the running byte total of their JSON text, in the decoded
     * charset, stays within 102400. Example: items of 60000, 50000 and 30000 bytes give [60000]
     * and [50000, 30000], since 110000 > 102400 starts a new chunk. An item over the limit still
     * gets a chunk of its own. Null or empty items are skipped, and a null or empty input returns
     * null.
     */
    public static ArrayList<JSONArray> splitByBytes(JSONArray ja) {
        if (null == ja || ja.length() == 0) {
            return null;
        }

        try {
            JSONArray oneChunk = new JSONArray();
            ArrayList chunks = new ArrayList();
            int totalChunkLen = 0;

            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                if (null == jo || jo.length() == 0) continue;

                int oneChunkLen = jo.toString().getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).length;
                totalChunkLen = totalChunkLen + oneChunkLen;
                if (totalChunkLen > 100 * 1024) {
                    if (oneChunk.length() > 0) {
                        chunks.add(oneChunk);
                    }
                    oneChunk = new JSONArray();
                    oneChunk.put(jo);
                    totalChunkLen = oneChunkLen;
                } else {
                    oneChunk.put(jo);
                }
            }
            if (oneChunk.length() > 0) {
                chunks.add(oneChunk);
            }
            return chunks;
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name or any other failure returns null for the whole split,
            // so no part of the cache is uploaded.
            Logger2.warn(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        } catch (Throwable e) {
            Logger2.warn(ReportCache.getTag(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return null;
    }

    private boolean isExpired(Context context) {
        // Because of Math.abs, a stored time more than three days in the future also counts as
        // expired.
        long latestReportTs = b.a(context, cn.jiguang.g.a.B()).longValue();
        long curTimeMillis = System.currentTimeMillis();
        return Math.abs(curTimeMillis - latestReportTs) >= MAX_AGE_MS;
    }

    public static String getPageKey() {
        return pageKey;
    }

    public static String getCacheFileName() {
        return cacheFileName;
    }

    public static String getArrayKey() {
        return arrayKey;
    }

    public static String getSpecialEventName() {
        return specialEventName;
    }

    public static String getDataKey() {
        return dataKey;
    }
}
