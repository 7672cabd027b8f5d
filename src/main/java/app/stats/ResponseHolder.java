package app.stats;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.http.client.ApiResult;
import app.http.parse.ActivityLauncher;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the answer of one cloud config {"code": 0, "version": n, "data": ..., "meta": ...} and
 * keeps its data and meta texts; the result is the version (code 0) or the answer's code; an
 * answer that is not the server's JSON gives -3.
 */
public class ResponseHolder extends ActivityLauncher<Integer> {
    public final Context context;
    public String payload;
    public String meta;

    public ResponseHolder(Context context) {
        this.context = context;
    }

    @Override
    public ApiResult<Integer> parse(Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        try {
            JSONObject json = new JSONObject(text);
            int code = json.getInt("code");
            if (code != 0) {
                return new ApiResult<>(code);
            }
            payload = json.optString("data", null);
            meta = json.optString("meta", null);
            return new ApiResult<>(json.optInt("version"));
        } catch (JSONException e) {
            return new ApiResult<>(-3);
        }
    }
}
