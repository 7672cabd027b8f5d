package app.stats;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.http.client.ApiResult;
import app.http.parse.ActivityLauncher;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a cloud-config answer {"code": 0, ...}: a code other than 0 is the result's status, an
 * answer that is not the server's JSON gives -3, and a code-0 answer goes to {@link #onAnswer}.
 */
public abstract class CodeAnswerParser extends ActivityLauncher<Integer> {

    /** The result of a code-0 answer. */
    public abstract ApiResult<Integer> onAnswer(JSONObject json) throws JSONException;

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
            return onAnswer(json);
        } catch (JSONException e) {
            return new ApiResult<>(-3);
        }
    }
}
