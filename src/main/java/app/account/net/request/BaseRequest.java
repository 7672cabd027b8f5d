/*
 * Holds the shared state of a request being built: the owning ApiRequest, body, method, URL,
 * response parser, result callback and transformer list. Only apiRequest is set here; the other
 * public fields are left for subclasses or callers to fill.
 */
package app.account.net.request;

import java.util.List;

import app.account.net.request.callback.ApiRequest;
import app.account.net.request.callback.RequestBuilder;
import app.account.net.request.callback.RequestTransformer;
import app.account.net.request.callback.ResponseParser;
import app.account.net.request.callback.ResultCallback;

/**
 * 网络任务基类
 *
 */
public abstract class BaseRequest<T> implements RequestBuilder<T> {
    public ApiRequest apiRequest;
    public T body;
    public int method;
    public String url;
    public ResponseParser handler;
    public ResultCallback callback;
    public List<RequestTransformer> transformers;

    public BaseRequest(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

}
