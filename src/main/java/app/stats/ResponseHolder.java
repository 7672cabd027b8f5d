package app.stats;

import android.content.Context;

import org.json.JSONObject;

import app.http.client.ApiResult;

/**
 * Reads the answer of one cloud config {"code": 0, "version": n, "data": ..., "meta": ...} and
 * keeps its data and meta texts; the result is the version (code 0) or the answer's code; an
 * answer that is not the server's JSON gives -3.
 */
public class ResponseHolder extends CodeAnswerParser {
    public final Context context;
    public String payload;
    public String meta;

    public ResponseHolder(Context context) {
        this.context = context;
    }

    @Override
    public ApiResult<Integer> onAnswer(JSONObject json) {
        payload = json.optString("data", null);
        meta = json.optString("meta", null);
        return new ApiResult<>(Integer.valueOf(json.optInt("version")));
    }
}
