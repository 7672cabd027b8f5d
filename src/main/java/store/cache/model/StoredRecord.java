package store.cache.model;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A log record as the SDK keeps it in its cache files. */
public class StoredRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String tag;
    public final int type;
    /** The record's values as a JSON object text. */
    public final String values;
    public final long time;

    public StoredRecord(String tag, int type, Bundle bundle) {
        this.tag = tag;
        this.type = type;
        this.values = StoredEvent.toJson(bundle).toString();
        this.time = System.currentTimeMillis();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("tag", tag);
        json.put("type", type);
        json.put("time", time);
        json.put("values", new JSONObject(values));
        return json;
    }
}
