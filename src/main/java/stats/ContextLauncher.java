package stats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import app.encoding.lookup.SdkFacade;

/** Stores the experiments (as JSON in preferences) and the tags of the active ones. */
public final class ContextLauncher {
    public static final String PREFS = "cloud_experiments";
    public static final String KEY = "experiments";

    public static SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized List<ObjectUtils> loadExperiments() {
        List<ObjectUtils> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                ObjectUtils e = ObjectUtils.fromJson(arr.getJSONObject(i));
                e.pending = e.isActive;
                list.add(e);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    public static synchronized void save(Collection<ObjectUtils> list) {
        JSONArray arr = new JSONArray();
        try {
            for (ObjectUtils e : list) {
                arr.put(e.toJson());
            }
        } catch (JSONException ignored) {
        }
        prefs().edit().putString(KEY, arr.toString()).apply();
    }

    /** Stores the experiments with the given active state, keeping the other stored ones. */
    public static synchronized boolean persist(Collection<ObjectUtils> items, boolean active) {
        Map<ObjectUtils, ObjectUtils> stored = new LinkedHashMap<>();
        for (ObjectUtils e : loadExperiments()) {
            stored.put(e, e);
        }
        for (ObjectUtils e : items) {
            ObjectUtils copy = ObjectUtils.fromJson(toJsonQuietly(e));
            copy.isActive = active;
            stored.put(copy, copy);
            if (active) {
                AppRegistry.addTags(e.tags);
            }
        }
        save(stored.values());
        return true;
    }

    /** True when the list differs from what is stored (other experiments or other windows/tags). */
    public static synchronized boolean isChanged(List<ObjectUtils> list) {
        List<ObjectUtils> stored = loadExperiments();
        if (stored.size() != list.size() || !stored.containsAll(list)) {
            return true;
        }
        for (ObjectUtils e : list) {
            ObjectUtils s = stored.get(stored.indexOf(e));
            if (s.timestamp != e.timestamp || !s.tags.equals(e.tags)) {
                return true;
            }
        }
        return false;
    }

    public static void clearTags(Collection<String> tags) {
        AppRegistry.removeTags(tags);
    }

    static org.json.JSONObject toJsonQuietly(ObjectUtils e) {
        try {
            return e.toJson();
        } catch (JSONException ex) {
            return new org.json.JSONObject();
        }
    }

    public static final String KEY_RECORDS = "records";
    public static final String KEY_SWITCHES = "switches";
    /** The stored sync records as last read or written; null until read or after release(). */
    public static JSONArray recordsJson;

    public static synchronized JSONArray storedRecords() throws JSONException {
        if (recordsJson == null) {
            recordsJson = new JSONArray(prefs().getString(KEY_RECORDS, "[]"));
        }
        return recordsJson;
    }

    /** Drops the sync records kept in memory; the next read takes them from the preferences. */
    public static synchronized void release() {
        recordsJson = null;
    }

    /** The sync records of the cloud-config keys. */
    public static synchronized List<AgreementHelper> getRecords() {
        List<AgreementHelper> list = new ArrayList<>();
        try {
            JSONArray arr = storedRecords();
            for (int i = 0; i < arr.length(); i++) {
                org.json.JSONObject o = arr.getJSONObject(i);
                AgreementHelper r = new AgreementHelper(o.getString("key"));
                r.timestamp = o.optLong("ts");
                r.ttlMinutes = o.optLong("ttl");
                list.add(r);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /** Stores the records, replacing the stored ones of the same keys. */
    public static synchronized void saveRecords(List<AgreementHelper> records) {
        Map<String, AgreementHelper> all = new LinkedHashMap<>();
        for (AgreementHelper r : getRecords()) {
            all.put(r.key, r);
        }
        for (AgreementHelper r : records) {
            all.put(r.key, r);
        }
        JSONArray arr = new JSONArray();
        try {
            for (AgreementHelper r : all.values()) {
                arr.put(new org.json.JSONObject().put("key", r.key).put("ts", r.timestamp).put("ttl", r.ttlMinutes));
            }
        } catch (JSONException ignored) {
        }
        recordsJson = arr;
        prefs().edit().putString(KEY_RECORDS, arr.toString()).apply();
    }

    /** The remote switches the server sent, as stored. */
    public static synchronized List<ToastUtils> getToasts() {
        List<ToastUtils> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(prefs().getString(KEY_SWITCHES, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                list.add(ToastUtils.fromJson(arr.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }
}
