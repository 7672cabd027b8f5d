package app.report;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.http.client.ApiResult;
import app.http.parse.ActivityLauncher;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Reads the analytics server's answer to a batch: {"code": 0} when it took the events. */
public class ResultDecoder extends ActivityLauncher<ApiResult> {
    public final Context context;
    public final BatchTask task;

    public ResultDecoder(Context context, BatchTask task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public ApiResult<ApiResult> parse(Response response) throws IOException {
        return new ApiResult<>(ResponseChecker.readCode(response));
    }
}
