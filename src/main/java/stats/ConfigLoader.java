package stats;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;
import app.http.client.ApiResult;
import app.http.parse.ActivityLauncher;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the cloud-config answer {"code": 0, "data": {key: value, ...}}: on code 0 the values are
 * applied to the config store and the result is their number; another code is the result's
 * status; an answer that is not the server's JSON gives -3.
 */
public class ConfigLoader extends ActivityLauncher<Integer> {
    public final Context context;
    public final ConfigCache.Response response;

    public ConfigLoader(Context context, ConfigCache.Response response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public ApiResult<Integer> parse(Response httpResponse) throws IOException {
        ResponseBody body = httpResponse.body();
        String text = body == null ? "" : body.string();
        try {
            JSONObject json = new JSONObject(text);
            int code = json.getInt("code");
            if (code != 0) {
                return new ApiResult<>(code);
            }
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
            return new ApiResult<>(values.size());
        } catch (JSONException e) {
            return new ApiResult<>(-3);
        }
    }
}
