package app.sdk.account.core.data;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Extra profile values the account server sends with a record, kept as key/value strings. */
public class RecordExtra {
    public final Map<String, String> values = new HashMap<>();

    public static RecordExtra from(JSONObject json) {
        RecordExtra extra = new RecordExtra();
        if (json == null) {
            return extra;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            extra.values.put(key, json.optString(key));
        }
        return extra;
    }
}
