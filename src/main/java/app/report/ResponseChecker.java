package app.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.http.client.ApiResult;
import app.http.parse.ActivityLauncher;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Reads the log server's answer: {"code": 0} when it took the records; the body is kept. */
public class ResponseChecker extends ActivityLauncher<byte[]> {

    @Override
    public ApiResult<byte[]> parse(Response response) throws IOException {
        ResponseBody body = response.body();
        byte[] bytes = body == null ? new byte[0] : body.bytes();
        ApiResult<byte[]> result = new ApiResult<>(bytes);
        result.status = readCode(new String(bytes, "UTF-8"));
        return result;
    }

    static int readCode(Response response) throws IOException {
        ResponseBody body = response.body();
        return readCode(body == null ? "" : body.string());
    }

    /** The answer's code, or -3 when the answer is not the server's JSON. */
    static int readCode(String text) {
        try {
            return new JSONObject(text).getInt("code");
        } catch (JSONException e) {
            return -3;
        }
    }
}
