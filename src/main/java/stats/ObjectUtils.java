package stats;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One remote experiment (flag id, layer id, variant id) with its tags, its time window and whether
 * it is active here. Two experiments are the same when their three ids are.
 */
public class ObjectUtils {
    public String fid;
    public String lid;
    public String vid;
    public Set<String> tags = new HashSet<>();
    /** End of the experiment in milliseconds; 0 for none. */
    public long timestamp;
    /** 1 when the server says it starts at once. */
    public int state;
    public boolean isActive;
    /** True once the active state is stored. */
    public boolean pending;

    public boolean isRunning() {
        return timestamp == 0 || System.currentTimeMillis() < timestamp;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("fid", fid).put("lid", lid).put("vid", vid).put("ts", timestamp).put("state", state).put("active", isActive);
        o.put("tags", new JSONArray(tags));
        return o;
    }

    public static ObjectUtils fromJson(JSONObject o) {
        ObjectUtils e = new ObjectUtils();
        e.fid = o.optString("fid", null);
        e.lid = o.optString("lid", null);
        e.vid = o.optString("vid", null);
        e.timestamp = o.optLong("ts");
        e.state = o.optInt("state");
        e.isActive = o.optBoolean("active");
        JSONArray t = o.optJSONArray("tags");
        if (t != null) {
            for (int i = 0; i < t.length(); i++) {
                e.tags.add(t.optString(i));
            }
        }
        return e;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ObjectUtils)) {
            return false;
        }
        ObjectUtils o = (ObjectUtils) other;
        return Objects.equals(fid, o.fid) && Objects.equals(lid, o.lid) && Objects.equals(vid, o.vid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fid, lid, vid);
    }
}
