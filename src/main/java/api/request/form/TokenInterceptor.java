package api.request.form;

import android.content.Context;
import android.text.TextUtils;

import app.account.net.request.callback.RequestTransformer;
import app.login.store.AccountStore;
import app.sdk.account.core.data.MessageRecord;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the signed-in account's access token with the request. */
public class TokenInterceptor implements RequestTransformer<Request, Response> {
    private final Context context;

    public TokenInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Request transformRequest(Request request) {
        MessageRecord record = AccountStore.get(context);
        if (record == null || TextUtils.isEmpty(record.accessToken)) {
            return request;
        }
        return request.newBuilder().header("Authorization", "Bearer " + record.accessToken).build();
    }

    @Override
    public Response transformResponse(Response response) {
        return response;
    }
}
