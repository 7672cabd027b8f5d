package api.request.form;

import android.content.Context;

import app.account.net.request.callback.RequestTransformer;
import app.net.util.DeviceInfo;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the app's package and the device line to the request headers. */
public class HeaderInterceptor implements RequestTransformer<Request, Response> {
    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Request transformRequest(Request request) {
        return request.newBuilder()
                .header("X-Package", context.getPackageName())
                .header("X-Device", DeviceInfo.getDeviceInfo())
                .build();
    }

    @Override
    public Response transformResponse(Response response) {
        return response;
    }
}
