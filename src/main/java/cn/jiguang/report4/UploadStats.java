package cn.jiguang.report4;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.cache2.BundleCache;
import cn.jiguang.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.strings.StringDecoder;

/**
 * Counters for one type, scene and package; equals defines which records count as the same record.
 */
public class UploadStats {
    public Context context;
    public int type;
    public String typeName;
    public int scene;
    public int subScene;
    public int value;
    public String packageName;
    public int successCount;
    public int failureCount;
    public int totalCount;
    /**
     * Maps an event name to its count. Only the four-argument constructor and readJson create it,
     * so after the no-argument constructor readJson must run before countEvent, merge or toJson.
     */
    public Map<String, Integer> eventCounts;

    /**
     * Leaves context null, so isFromOtherApp returns false for such an instance.
     */
    public UploadStats() {
    }

    public UploadStats(Context context,ReportType reportType,int scene,int subScene) {
        // With a null reportType, type stays 0 and typeName stays null, and equals still compares
        // both.
        if (null!=reportType){
            this.type = reportType.code;
            this.typeName=reportType.name;
        }
        this.context=context;
        this.setIds(scene,subScene);
        this.eventCounts=new HashMap<>();
        // The recorded name comes from DeviceInfo.getProcessName, and isFromOtherApp later
        // compares it with context.getPackageName().
        this.packageName = DeviceInfo.getProcessName(context);
    }

    public int getType() {
        return type;
    }

    public void setIds(int scene,int subScene){
        this.scene=scene;
        this.subScene=subScene;
        // Looks up the cached string for this scene with type argument 4. For example "12" sets
        // value to 12, while "abc" throws NumberFormatException, which is swallowed and leaves
        // value unchanged. An empty result also keeps the earlier value, so calling this again can
        // carry over a value from an earlier scene.
        String version=BundleCache.getStringByType(scene, 4);
        if (!TextUtils.isEmpty(version)){
            try {
                this.value=Integer.parseInt(version);
            } catch (Throwable throwable) {
            }
        }
    }

    public void merge(UploadStats stats) {
        // Counts are added only when equals matches. For example 3 successes merged with a
        // matching record of 2 give 5, while a record from another scene is silently ignored.
        if (this.equals(stats)) {
            this.successCount += stats.successCount;
            this.failureCount += stats.failureCount;
            this.totalCount += stats.totalCount;
            // Keys in both maps are summed and new keys are copied, so {a:1} merged with {a:2,b:4}
            // gives {a:3,b:4}. Null values are skipped.
            for (String k : stats.eventCounts.keySet()) {
                if (eventCounts.containsKey(k)) {
                    Integer v1 = eventCounts.get(k);
                    Integer v2 = stats.eventCounts.get(k);
                    if (v1 != null && v2 != null) {
                        eventCounts.put(k, v1 + v2);
                    }
                } else {
                    Integer v2 = stats.eventCounts.get(k);
                    if (v2 != null) {
                        eventCounts.put(k, v2);
                    }
                }
            }
        }
    }

    /**
     * Calling countEvent("x") twice on a new record gives totalCount 2 and x→2. Successes and
     * failures are counted apart from this, through addSuccess and addFailure.
     */
    public void countEvent(String event) {
        this.totalCount++;
        Integer count = this.eventCounts.get(event);
        if (count == null) {
            this.eventCounts.put(event, 1);
        } else {
            this.eventCounts.put(event, count + 1);
        }
    }

    /**
     * Overwrites every field except context, and missing keys become 0 or "". A null source
     * returns at once and leaves the object unchanged.
     */
    public void readJson(JSONObject source) {
        if (source == null) return;
        this.type = source.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.typeName = source.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subScene = source.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scene = source.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.value = source.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.successCount = source.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.failureCount = source.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.totalCount = source.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = source.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONArray events = source.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The old map is replaced, not merged, so counts held before readJson are lost.
        this.eventCounts = new HashMap<>();
        // Entries are read in array order, so a repeated event name keeps its last count; elements
        // that are not objects are skipped.
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event != null) {
                String eventName = event.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int eventValue = event.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.eventCounts.put(eventName, eventValue);
            }
        }
    }

    public boolean isFromOtherApp() {
        // An empty packageName or a null context counts as the same app; otherwise any difference
        // from context.getPackageName() counts as another app.
        if (!TextUtils.isEmpty(packageName) && context!=null) {
            return !this.packageName.equals(context.getPackageName());
        }
        return false;
    }

    public void addSuccess() {
        this.successCount++;
    }

    public void addFailure() {
        this.failureCount++;
    }

    /**
     * Writes the type name, type, both scene ids, value, the three counters and packageName, then
     * each eventCounts entry as a two-field object. HashMap order is unspecified, so the array
     * order can vary between calls.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.typeName);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.type);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.subScene);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.scene);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.value);

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.successCount);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.failureCount);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.totalCount);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.packageName);
            Set<String> eventKeys = this.eventCounts.keySet();
            JSONArray eventArray = new JSONArray();
            for (String eventKey : eventKeys) {
                JSONObject event = new JSONObject();
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventKey);
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.eventCounts.get(eventKey));
                eventArray.put(event);
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventArray);
        } catch (Throwable e) {
        }
        return object.toString();
    }

    /**
     * Compares only identity fields and ignores counters and context, so records with different
     * counts still match; merge depends on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UploadStats.class != o.getClass()) return false;

        UploadStats that = (UploadStats) o;

        if (getType() != that.getType()) return false;
        if (subScene != that.subScene) return false;
        if (scene != that.scene) return false;
        if (value != that.value) return false;
        if (typeName != null ? !typeName.equals(that.typeName) : that.typeName != null) return false;
        return packageName != null ? packageName.equals(that.packageName) : that.packageName == null;
    }

    public String getPackageName() {
        return packageName;
    }
}
