package app.http.parse;

import java.io.IOException;

import app.http.client.ApiResult;
import app.net.body.ApiInterceptor;
import okhttp3.Response;

/** Turns the HTTP response of an {@link app.http.client.HttpTask} into its result. */
public abstract class ActivityLauncher<T> {
    public ApiInterceptor interceptor;

    public void setInterceptor(ApiInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public ApiInterceptor getInterceptor() {
        return interceptor;
    }

    public abstract ApiResult<T> parse(Response response) throws IOException;
}
