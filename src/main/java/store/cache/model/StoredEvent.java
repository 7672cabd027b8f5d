package store.cache.model;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** An analytics event as the SDK keeps it in its cache files. */
public class StoredEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final int type;
    /** The event's parameters as a JSON object text. */
    public final String params;
    public final long time;

    public StoredEvent(String name, int type, Bundle bundle) {
        this.name = name;
        this.type = type;
        this.params = toJson(bundle).toString();
        this.time = System.currentTimeMillis();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("type", type);
        json.put("time", time);
        json.put("params", new JSONObject(params));
        return json;
    }

    public static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        return json;
    }
}
