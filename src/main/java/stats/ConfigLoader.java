package stats;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;
import app.http.client.ApiResult;
import app.stats.CodeAnswerParser;

/**
 * Reads the cloud-config answer {"code": 0, "data": {key: value, ...}}: on code 0 the values are
 * applied to the config store and the result is their number; another code is the result's
 * status; an answer that is not the server's JSON gives -3.
 */
public class ConfigLoader extends CodeAnswerParser {
    public final Context context;
    public final ConfigCache.Response response;

    public ConfigLoader(Context context, ConfigCache.Response response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public ApiResult<Integer> onAnswer(JSONObject json) throws JSONException {
        JSONObject data = json.optJSONObject("data");
        Map<String, String> values = new HashMap<>();
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, data.isNull(key) ? null : data.getString(key));
            }
        }
        SyncManager.apply(values);
        return new ApiResult<>(Integer.valueOf(values.size()));
    }
}
