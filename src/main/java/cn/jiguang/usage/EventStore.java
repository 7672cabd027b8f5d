/*
 * Keeps usage events as a JSON array inside a JSON object saved through PrefsStore, and turns that
 * raw list into per-key summaries. recordEvent and recordEventDetail build a ReportItem stamped
 * with the current time. saveEvent converts it with toJson, and appendEvent reads the stored
 * object, adds the event to its array and writes it back. loadEvents reads the same stored object
 * and hands its array to aggregateEvents, which groups events by key, value and type. The append,
 * the load read and clearEvents each run inside a synchronized block, and policy code 2600 gates
 * both recording and loading.
 */
package cn.jiguang.usage;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.action3.PrefsStore;
import cn.jiguang.internal.JConstants;
import cn.jiguang.logger.Logger2;
import cn.jiguang.model.ReportItem;
import cn.jiguang.policy.ReportPolicy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * 事件存储类，负责事件的聚合、保存、读取和清除。
 */
public class EventStore {

    /**
     * 加载并聚合事件列表
     */
    public static JSONArray loadEvents(Context cxt) {
        // When the report policy blocks code 2600, an empty array comes back without reading
        // storage, so the uploader finds nothing to send.
        if (ReportPolicy.getInstance().isBlocked(2600)) {
            return new JSONArray();
        }
        JSONObject content;
        synchronized (ByteStringDecoder.decode(new byte[]{}, new byte[]{})) {
            content = PrefsStore.getJson(cxt, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // A missing stored object is treated like an empty one, so the array lookup below falls
        // through to the empty-result branch.
        if (content == null) {
            content = new JSONObject();
        }
        JSONArray array = content.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (array == null || array.length() == 0) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return new JSONArray();
        }
        // The result can be null, because aggregateEvents returns null after catching an
        // exception; callers must check for null as well as for an empty array.
        return aggregateEvents(cxt, array);
    }

    /**
     * 聚合事件数组，按 key+value 聚合并统计 count
     */
    public static JSONArray aggregateEvents(Context cxt, JSONArray array) {
        // Runs in two passes. The first pass fills three maps keyed by event key: nested counts by
        // value and then type, the earliest time and the latest time. The second pass emits one
        // usage object per key, holding a two-element time array, the key and one summary per
        // distinct value. Any exception, including an array element that is not an object, is
        // logged and null is returned instead of a partial result.
        try {
            if (array != null && array.length() > 0) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + array.toString());
                // 事件名称 key -> 事件内容 value -> 事件类型 type -> 出现次数
                Map<String, Map<String,Map<Integer,Integer>>> eventMap1 = new HashMap<>();
                // 事件名称 key -> 最早事件时间
                Map<String,Long> eventMap2 = new HashMap<>();
                // 事件名称 key -> 最晚事件时间
                Map<String,Long> eventMap3 = new HashMap<>();
                long miniTimestamps;
                long maxTimestamps;

                for (int i = 0; i < array.length(); i++) {
                    JSONObject event = array.getJSONObject(i);
                    // 事件名称
                    String eventKey = event.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // 事件内容
                    String eventValue = event.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // recordEvent passes the same string as key and value, and such events get a
                    // prefix on the key. This keeps them in a separate group from events with the
                    // same key but a different value. The output pass drops the leading character
                    // again.
                    if (TextUtils.equals(eventKey,eventValue)) {
                        eventKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + eventKey;
                    }
                    // 事件类型
                    int eventType = event.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // 事件时间
                    long eventTime = event.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    Map<String,Map<Integer,Integer>> eventMapValue;
                    if (eventMap1.containsKey(eventKey)) {
                        // The fallback to the current time only applies if no time was stored. The
                        // first-occurrence branch always stores both times, so the stored values
                        // are normally used. Example: times 5000, 3000, 8000 for one key end with
                        // min 3000 and max 8000.
                        long min = eventMap2.get(eventKey) == null ? eventTime : eventMap2.get(eventKey);
                        long max = eventMap3.get(eventKey) == null ? eventTime : eventMap3.get(eventKey);
                        if (eventTime <= min) {
                            eventMap2.put(eventKey, eventTime);
                        }
                        if (eventTime >= max) {
                            eventMap3.put(eventKey, eventTime);
                        }
                        eventMapValue = eventMap1.get(eventKey);
                        Map<Integer,Integer> eventMapType;
                        // Counts nest as value, then type, then occurrences. Two events with the
                        // same key and value and type -1, plus one with type 0, give {-1: 2, 0:
                        // 1}.
                        if (eventMapValue.containsKey(eventValue)) {
                            eventMapType = eventMapValue.get(eventValue);
                            if (eventMapType.containsKey(eventType)) {
                                eventMapType.put(eventType,eventMapType.get(eventType)+1);
                            } else {
                                eventMapType.put(eventType,1);
                            }
                        } else {
                            eventMapType = new HashMap<>();
                            eventMapType.put(eventType,1);
                        }
                        // Putting the maps back matters only for a newly created type map; an
                        // existing one was already updated in place.
                        eventMapValue.put(eventValue,eventMapType);
                    } else {
                        // The first occurrence of a key starts its count at 1 and sets both its
                        // earliest and latest time to this event's time.
                        eventMapValue = new HashMap<>();
                        Map<Integer,Integer> eventMapType = new HashMap<>();
                        eventMapType.put(eventType,1);
                        eventMapValue.put(eventValue,eventMapType);
                        eventMap2.put(eventKey, eventTime);
                        eventMap3.put(eventKey, eventTime);
                    }
                    eventMap1.put(eventKey,eventMapValue);
                }
                // finish aggregate
                JSONArray usages = new JSONArray();
                for (Map.Entry<String,Map<String,Map<Integer,Integer>>> first : eventMap1.entrySet()) {
                    JSONObject usage = new JSONObject();
                    String firstKey = first.getKey();
                    // Every key in eventMap1 got entries in both time maps when first seen, so
                    // these unboxing reads do not hit null.
                    miniTimestamps = eventMap2.get(firstKey);
                    maxTimestamps = eventMap3.get(firstKey);
                    JSONArray eventTimes = new JSONArray();
                    // Times are recorded in milliseconds and reported in whole seconds by integer
                    // division; for example, 12345678 becomes 12345.
                    eventTimes.put(miniTimestamps / 1000);
                    eventTimes.put(maxTimestamps / 1000);
                    usage.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), eventTimes);
                    String cleanKey;
                    // This undoes the prefix added for key-equals-value events by dropping the
                    // first character of the key.
                    if (firstKey.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        cleanKey = firstKey.substring(1);
                    } else {
                        cleanKey = firstKey;
                    }

                    JSONArray summeries = new JSONArray();
                    Map<String,Map<Integer,Integer>> events = first.getValue();
                    for (Map.Entry<String,Map<Integer,Integer>> second : events.entrySet()) {
                        JSONObject summery = new JSONObject();
                        String cleanValue = second.getKey();
                        Map<Integer,Integer> eventsType = second.getValue();
                        // Only types 0 through -6 go into the base total, and any other type is
                        // ignored here. For an ordinary key, {0: 2, -3: 1, 7: 4} gives count 3.
                        int count0 = eventsType.containsKey(0)?eventsType.get(0):0;
                        int countN1 = eventsType.containsKey(-1)?eventsType.get(-1):0;
                        int countN2 = eventsType.containsKey(-2)?eventsType.get(-2):0;
                        int countN3 = eventsType.containsKey(-3)?eventsType.get(-3):0;
                        int countN4 = eventsType.containsKey(-4)?eventsType.get(-4):0;
                        int countN5 = eventsType.containsKey(-5)?eventsType.get(-5):0;
                        int countN6 = eventsType.containsKey(-6)?eventsType.get(-6):0;
                        int count = count0+countN1+countN2+countN3+countN4+countN5+countN6;
                        String tag;
                        // 两类特定的事件 key 还要统计正数类型的次数
                        int keyHash = cleanKey.hashCode();
                        if (keyHash == 323924398
                                && cleanKey.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            int count1 = eventsType.containsKey(1)?eventsType.get(1):0;
                            int count2 = eventsType.containsKey(2)?eventsType.get(2):0;
                            count += count1+count2;
                            tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + count1
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + count2;
                        } else if (keyHash == 753371876
                                && cleanKey.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            int count1a = eventsType.containsKey(1)?eventsType.get(1):0;
                            int count2a = eventsType.containsKey(2)?eventsType.get(2):0;
                            int count3a = eventsType.containsKey(3)?eventsType.get(3):0;
                            int count4a = eventsType.containsKey(4)?eventsType.get(4):0;
                            int count5a = eventsType.containsKey(5)?eventsType.get(5):0;
                            count += count1a+count2a+count3a+count4a+count5a;
                            tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + count1a +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + count2a +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + count3a +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + count4a +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + count5a;
                        } else {
                            tag = "";
                        }
                        // The detail string is the total, then the counts for types 0, -1 … -6,
                        // each behind a separator, then the tag. Counts 2, 0, 1, 0, 0, 0, 0 with
                        // an empty tag start with total 3.
                        String summeryDetail = count + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + count0 +
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + countN1 +
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + countN2 +
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + countN3 +
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + countN4 +
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + countN5 +
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + countN6 +
                            tag;
                        // Each summary pairs this detail string with the raw value. The value is
                        // never prefixed, so it needs no cleaning.
                        summery.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), summeryDetail);
                        summery.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cleanValue);
                        summeries.put(summery);
                    }
                    usage.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cleanKey);
                    usage.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), summeries);
                    Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + usage.toString());
                    usages.put(usage);
                }
                if (usages.length() > 0){
                    return usages;
                } else {
                    return new JSONArray();
                }
            } else {
                return new JSONArray();
            }
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            return null;
        }
    }

    /**
     * 将 ReportItem 转换为 JSON 事件对象
     */
    public static JSONObject toJson(ReportItem item) {
        // A null item yields null, so saveEvent stores nothing.
        if (item == null) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            // recordEventDetail puts the event type into the item through setCount, so the count
            // written here carries that type.
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), item.getKey());
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), item.getValue());
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), item.getCount());
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), item.getTime());
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            // On any failure the whole object is discarded, so a half-filled event is never
            // appended.
            json = null;
        }
        return json;
    }

    /**
     * 保存一个事件到本地（JSON对象）
     */
    public static void saveEvent(Context cxt, ReportItem item) {
        JSONObject json = toJson(item);
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + json);
        if (json != null) {
            appendEvent(cxt, json);
        }
    }

    /**
     * 记录事件（key==value）
     */
    public static void recordEvent(Context cxt, String key, int type) {
        recordEventDetail(cxt, key, key, type);
    }

    /**
     * 记录事件（支持 value 和 type）
     */
    public static void recordEventDetail(Context cxt, String key, String value, int type) {
        // Recording needs checkAllowed(2600), while loading only needs isBlocked(2600) to be
        // false. These are separate policy calls.
        if (!ReportPolicy.getInstance().checkAllowed(2600)) {
            return;
        }
        // A null context is swapped for the context from JConstants before the event is stored.
        // The time comes from System.currentTimeMillis, so it is in milliseconds.
        saveEvent(cxt != null ? cxt : JConstants.getAppContext(cxt), new ReportItem().setKey(key)
            .setValue(value).setCount(type).setTime(System.currentTimeMillis()));
    }

    /**
     * 追加一个事件到本地缓存
     */
    public static void appendEvent(Context cxt, JSONObject event) {
        if (event != null) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + event.toString());
            try {
                // The read, append and write must stay together under the lock. Otherwise two
                // concurrent appends could each read the same array, and the later write would
                // drop the other's event.
                synchronized (ByteStringDecoder.decode(new byte[]{}, new byte[]{})) {
                    JSONObject cached = PrefsStore.getJson(cxt, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (cached == null) {
                        cached = new JSONObject();
                    }
                    JSONArray array = cached.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (array == null) {
                        array = new JSONArray();
                    }
                    // The stored array grows with every event until clearEvents removes the whole
                    // stored object.
                    array.put(event);
                    cached.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), array);
                    PrefsStore.putJson(cxt, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cached);
                }
            } catch (Throwable e) {
                // If reading, changing or writing the store fails, the event is dropped and only a
                // warning is logged.
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        } else {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 清除所有本地事件缓存
     */
    public static void clearEvents(Context cxt) {
        // This removes the whole stored object under the same kind of lock used for loading and
        // appending.
        synchronized (ByteStringDecoder.decode(new byte[]{}, new byte[]{})) {
            PrefsStore.remove(cxt, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
