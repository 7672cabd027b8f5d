package app.http;

import app.http.client.ApiResult;

/** Answer of an asynchronous {@link app.http.client.HttpTask}: the parsed result or the error. */
public interface ResultCallback<T> {
    void onResult(ApiResult<T> result);

    void onError(Exception e);
}
