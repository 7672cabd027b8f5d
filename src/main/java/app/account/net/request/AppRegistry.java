/*
 * Builds an OkHttp client whose interceptor runs the current request's transformers over each
 * outgoing request and its response, and sends requests assembled through the nested builder
 * asynchronously. A caller first calls newRequest, which replaces the shared request field with a
 * fresh builder, then fills it through the add overloads, then calls execute. execute checks
 * connectivity, builds a GET or POST, calls onStart, enqueues the call with a ResponseCallback,
 * and stores a weak reference to the call in a static map keyed by URL path. The interceptor,
 * execute, ResponseCallback and the runnables all read the request field as it stands when they
 * run, not as it stood when the call was made.
 */
package app.account.net.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.account.net.request.callback.ApiRequest;
import app.account.net.request.callback.RequestBuilder;
import app.account.net.request.callback.RequestTransformer;
import app.account.net.request.callback.ResponseParser;
import app.account.net.request.callback.ResultCallback;
import app.auth.session.AccountSdk;
import app.toast.NetworkUtils;
import app.util.codec.ByteStringDecoder;

public class AppRegistry extends BaseContextHolder<RequestBody> {

    /**
     * Application context used by execute for the connectivity check.
     */
    public Context context;
    public OkHttpClient client;
    /**
     * Current builder, replaced on each newRequest; its url, method, body, transformers, callback
     * and handler drive every later step of the call.
     */
    public BaseRequest<RequestBody> request;
    /**
     * Main-thread Handler, created lazily by ResponseCallback the first time it delivers from
     * another thread, then reused for later calls.
     */
    public Handler mainHandler;

    //retry
    public AtomicInteger retryCount = new AtomicInteger(0);

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AppRegistry(Context context) {
        // Keeps the application context rather than the caller's, so the registry does not hold on
        // to a short-lived context such as an Activity.
        this.context = context.getApplicationContext();
        // Reads and writes time out after 30 s and connects after 10 s; OkHttp's own retry on
        // connection failure is on, separate from the single timeout retry in the interceptor.
        client = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new SystemDnsResolver())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // With no builder or no transformer list, the request skips all
                        // transformation and goes straight to the final proceed below.
                        if (request != null && request.transformers != null) {
                            try {
                                for (RequestTransformer transformer : request.transformers) {
                                    // Transformers chain in the order they were added: each sees
                                    // the result of the one before, and a null return keeps the
                                    // previous request, so with [A returns null, B returns R'] B
                                    // receives the original and R' is sent.
                                    Request transformed = (Request) transformer.transformRequest(original);
                                    if (transformed != null) {
                                        original = transformed;
                                    }
                                }
                                Response response = chain.proceed(original);
                                // Every transformer sees the same response object, again in list
                                // order, before it is handed back to OkHttp.
                                for (RequestTransformer transformer : request.transformers) {
                                    transformer.transformResponse(response);
                                }
                                // Cleared after a completed round, so a later pass through the
                                // interceptor with this builder sends the request without
                                // transformers.
                                request.transformers.clear();
                                return response;
                            } catch (SocketTimeoutException timeout) {
                                // a timed out request is retried once
                                while (retryCount.getAndAdd(1) < 1) {
                                    try {
                                        // retryCount starts at 0, so getAndAdd yields 0 and one
                                        // retry runs; the next check yields 1 and the loop ends,
                                        // falling through to the final proceed. ResponseCallback
                                        // resets the counter to 0 on every response.
                                        Response response = chain.proceed(original);
                                        for (RequestTransformer transformer : request.transformers) {
                                            transformer.transformResponse(response);
                                        }
                                        request.transformers.clear();
                                        return response;
                                    } catch (SocketTimeoutException ignored) {
                                    } catch (Exception e) {
                                        // Any other failure during the retry proceeds once more
                                        // without running the transformers; an exception from this
                                        // attempt goes to OkHttp.
                                        return chain.proceed(original);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // Also reached when the first attempt fails with a non-timeout exception
                        // or the retry loop ends; it sends original, which by then may hold the
                        // transformed request.
                        return chain.proceed(original);
                    }
                })
                .build();
    }

    @Override
    public RequestBuilder<RequestBody> newRequest() {
        // build() on this builder returns the ApiRequest passed in, which is this registry, so the
        // chain ends back at execute.
        request = new ResponseLogger(this);
        return request;
    }

    @Override
    public void execute() {
        // Offline path: nothing is sent; the failure is reported, each transformer gets a null
        // response, and the callback gets error -4114 then onFinish, all on the caller's thread
        // before execute returns.
        if (!NetworkUtils.Companion.isConnected(context)) {
            if (AccountSdk.getReporter() != null) {
                Bundle bundle = new Bundle();
                String url = request.url;
                bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url);
                bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // The bundle carries the request URL so the report can be tied to the endpoint.
                AccountSdk.getReporter().report(67244149, bundle);
            }
            for (RequestTransformer transformer : request.transformers) {
                try {
                    // Exceptions from one transformer are swallowed so the remaining ones still
                    // receive their null response.
                    transformer.transformResponse(null);
                } catch (Exception ignored) {
                }
            }

            request.transformers.clear();
            if (request.callback != null) {
                request.callback.onError(-4114, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                request.callback.onFinish();
            }
            return;
        }
        // A method value other than 34 or 17 leaves OkHttp's default, which is GET.
        Request.Builder builder = new Request.Builder().url(request.url);
        // 34 sends a GET, 17 a POST with the request body
        switch (request.method) {
            case 34: {
                builder.get();
                break;
            }
            case 17: {
                builder.post(request.body);
                break;
            }
        }
        // callback
        if (request.callback != null) {
            // onStart runs on the caller's thread before the call is enqueued, so it always comes
            // before onError, onSuccess or onFinish.
            request.callback.onStart();
        }
        Call call = client.newCall(builder.build());
        // Enqueued asynchronously; ResponseCallback handles the outcome on an OkHttp thread and
        // moves delivery to the main thread.
        call.enqueue(new ResponseCallback(this));
        initCallMap();
        Uri uri = Uri.parse(request.url);
        if (uri.getPath() != null) {
            // Only the path is used as key, so host and query are ignored and a second call to the
            // same path replaces the first entry; the weak reference does not keep a finished call
            // alive.
            callMap.put(uri.getPath(), new WeakReference<>(call));
        }
    }

    /**
     * Static map shared by all registries, created by initCallMap and filled by execute.
     */
    public static HashMap<String, WeakReference<Call>> callMap;

    /**
     * Creates the map once under the class lock; once it exists later calls return without taking
     * the lock.
     */
    public static void initCallMap() {
        if (callMap == null) {
            synchronized (AppRegistry.class) {
                if (callMap == null) {
                    callMap = new HashMap<>();
                }
            }
        }
    }

    /**
     * Default charset for decoding response bodies when the Content-Type names none or names one
     * that cannot be resolved.
     */
    public final Charset charset =
            Charset.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Builder that stores method, URL, body, transformers, callback and parser on the BaseRequest
     * fields; every add returns this so calls can be chained.
     */
    public static class ResponseLogger extends BaseRequest {

        public ResponseLogger(ApiRequest request) {
            super(request);
        }

        @Override
        public ApiRequest build() {
            return apiRequest;
        }

        @Override
        public RequestBuilder add(int method) {
            setMethodValue(method);
            return this;
        }

        @Override
        public RequestBuilder add(Object body) {
            // The body must be an OkHttp RequestBody; any other object makes the cast throw
            // ClassCastException.
            setBody((RequestBody) body);
            return this;
        }

        @Override
        public RequestBuilder add(String url) {
            setUrlValue(url);
            return this;
        }

        @Override
        public RequestBuilder add(RequestTransformer transformer) {
            // A null transformer is ignored, the list is created on the first real add, and
            // insertion order is the order the interceptor applies them.
            if (transformer == null) {
                return this;
            }
            if (this.transformers == null) {
                transformers = new ArrayList<>();
            }
            this.transformers.add(transformer);
            return this;
        }

        @Override
        public RequestBuilder add(ResultCallback callback) {
            setCallbackValue(callback);
            return this;
        }

        @Override
        public RequestBuilder add(ResponseParser handler) {
            // Parser that ResponseCallback and SuccessRunnable use to turn the body text into the
            // value given to onSuccess.
            this.handler = handler;
            return this;
        }

        public ResponseLogger setMethodValue(int method) {
            this.method = method;
            return this;
        }

        public ResponseLogger setUrlValue(String url) {
            this.url = url;
            return this;
        }

        public ResponseLogger setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public ResponseLogger setCallbackValue(ResultCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * Static accessor used by ResponseCallback to read the default charset of a given registry.
     */
    public static Charset getCharset(AppRegistry params) {
        return params.charset;
    }
}
