/*
 * Runs HTTP requests through OkHttp, either blocking on the caller's thread or queued with a
 * callback, and turns each response into an ApiResult through the parser. Two static base clients,
 * built lazily by the first constructor that needs them and chosen by the tag, share their
 * dispatcher and connection pool with every per-task client derived from them through newBuilder.
 * Each request is built from the interceptor, checked against the cancelled flag between steps,
 * and parsed only when its HTTP code is below 400. The async path goes through RetryCallback,
 * which may resend once after a failure.
 */
package app.http.client;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.zeus.ZeusRequestCancelledException;
import org.zeus.b;

import app.net.body.ApiInterceptor;
import app.device.UserAgentUtils;
import app.http.parse.ActivityLauncher;
import app.http.ResultCallback;
import app.net.StatsReporter;
import app.encoding.lookup.SdkFacade;
import app.time.NetworkUtils;
import app.util.codec.ByteStringDecoder;
import app.netcache.CacheUtil;
import app.netcache.DnsCache;
import netcache.events.EventListenerFactory;
import netcache.events.EventRegistry;
import okhttp3.internal.Util;

public class HttpTask<T> {

    /**
     * Base clients shared by all tasks; each is built only while still null, and per-task clients
     * are derived from it.
     */
    public static OkHttpClient plainClient;
    public static OkHttpClient secureClient;
    public final Context context;
    /**
     * This task's own client, derived from one of the base clients with the interceptor added.
     */
    public OkHttpClient client;

    public ActivityLauncher<T> parser;
    public ContextProvider provider;
    public ApiInterceptor interceptor;
    /**
     * When true, the async path resends a failed request once; the blocking execute never retries.
     */
    public boolean shouldRetry;
    /**
     * Public flag read by throwIfCancelled between steps, so setting it stops the task at its next
     * check.
     */
    public boolean cancelled;
    /**
     * Holds the most recent async attempt; each execute(callback) replaces it.
     */
    public RetryCallback retryCallback;
    public StatsReporter reporter;

    public HttpTask(Context context, ApiInterceptor interceptor, ActivityLauncher<T> parser) {
        this(context, interceptor, parser, false, null);
    }

    public HttpTask(Context context, ApiInterceptor interceptor, ActivityLauncher<T> parser, boolean shouldRetry, ClientConfigurer configurer) {
        this(context, interceptor, parser, shouldRetry, configurer, "");
    }

    public HttpTask(Context context,
            ApiInterceptor interceptor,
            ActivityLauncher<T> parser,
            boolean shouldRetry,
            ClientConfigurer configurer,
            String tag) {
        this.context = context;
        this.shouldRetry = shouldRetry;
        this.parser = parser;
        this.interceptor = interceptor;
        // Links the parser to the same interceptor and registers this task as the interceptor's
        // listener before any client is built.
        parser.setInterceptor(interceptor);
        interceptor.setListener(this);
        // A matching tag selects the separately shared base client
        if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(tag)) {
            if ( secureClient == null ) {
                // No core threads, at most 20 threads, idle ones end after 10 seconds, and the
                // SynchronousQueue hands each task straight to a thread without queuing.
                ExecutorService executorService = new ThreadPoolExecutor(0, 20, 10, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), Util.threadFactory(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),false));
                Dispatcher encoding = new Dispatcher(executorService);
                // Up to 64 calls may be in flight overall and 16 per host, while the executor
                // above caps running threads at 20.
                encoding.setMaxRequests(64);
                encoding.setMaxRequestsPerHost(16);

                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(encoding)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                // Delegates to the platform's default verifier, so hostname checks
                                // match HttpsURLConnection.
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }


                        })
                        .retryOnConnectionFailure(true);

                // OkHttp's build can throw AssertionError when the platform TLS setup fails; the
                // catch retries with a narrower configuration.
                try {
                    secureClient = builder.build();
                } catch (AssertionError error) {
                    // With only the cleartext spec the builder needs no TLS setup, so the second
                    // build succeeds but the client is limited to cleartext connections.
                    builder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    secureClient = builder.build();
                }
            }
            // Derives this task's client; secureClient must exist first, which the block above
            // ensures.
            client = newSecureClient(interceptor, configurer);
            // Only once more than 20 seconds have passed since SdkFacade's start time is the
            // client's socket factory handed to CacheUtil.
            if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20000) {
                CacheUtil.setSocketFactory(client.sslSocketFactory());
            }
        } else {
            // Same construction as the branch above, but fills the plain base client used for
            // every other tag.
            if ( plainClient == null ) {
                ExecutorService executorService = new ThreadPoolExecutor(0, 20, 10, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), Util.threadFactory(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),false));
                Dispatcher encoding = new Dispatcher(executorService);
                encoding.setMaxRequests(64);
                encoding.setMaxRequestsPerHost(16);

                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(encoding)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }


                        })
                        .retryOnConnectionFailure(true);

                try {
                    plainClient = builder.build();
                } catch (AssertionError error) {
                    builder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    plainClient = builder.build();
                }
            }
            client = newPlainClient(interceptor, configurer);
            if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20000) {
                CacheUtil.setSocketFactory(client.sslSocketFactory());
            }
        }

    }

    /**
     * Static: the listener goes to EventRegistry rather than to any particular task or client.
     */
    public static void setDnsListener(DnsListener listener) {
        EventRegistry.register(listener);
    }

    /**
     * Copies the plain base client's settings, dispatcher and pool, then adds the interceptor and
     * a new event listener factory. plainClient must already be built by a constructor, or
     * newBuilder is called on null. The configurer runs last, so it sees and can change everything
     * set here.
     */
    public static OkHttpClient newPlainClient(ApiInterceptor interceptor, ClientConfigurer configurer) {
        OkHttpClient.Builder builder = plainClient.newBuilder()
                .addInterceptor(interceptor)
                .eventListenerFactory(new EventListenerFactory(true));
        // Before 20 seconds since SdkFacade's start the base client's DNS stays in place;
        // afterwards FallbackDns takes over.
        if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20000) {
            builder.dns(new FallbackDns());
        }
        if (configurer != null) {
            configurer.configure(builder);
        }
        return builder.build();
    }

    /**
     * Same steps as newPlainClient but derived from secureClient, which must already exist.
     */
    public static OkHttpClient newSecureClient(ApiInterceptor interceptor, ClientConfigurer configurer) {
        OkHttpClient.Builder builder = secureClient.newBuilder()
                .addInterceptor(interceptor)
                .eventListenerFactory(new EventListenerFactory(true));
        if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20000) {
            builder.dns(new FallbackDns());
        }
        if (configurer != null) {
            configurer.configure(builder);
        }
        return builder.build();
    }

    /**
     * Any 4xx or 5xx code counts: 404 and 500 return true, while 200 and 304 return false.
     */
    public static boolean isErrorCode(int code) {
        return code >= 400;
    }

    public Context getContext() {
        return context;
    }

    public final Request buildRequest(ApiInterceptor interceptor) throws IOException {
        // The interceptor supplies the URL, so prepare must have run before this for the URL to be
        // current.
        HttpUrl url = interceptor.getHttpUrl();

        String userAgent = UserAgentUtils.getUserAgent(getContext());
        String query = interceptor.getTag();
        // When the interceptor has a tag, it is appended to the user agent after a separator;
        // otherwise the plain user agent is sent.
        if (query != null) {
            userAgent = userAgent + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + query;
        }
        // FORCE_NETWORK bypasses any HTTP cache, and removing the header before adding it leaves a
        // single value, the user agent built above.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .removeHeader(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .addHeader(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), userAgent);
        // The interceptor edits the builder after these defaults, so its headers and body can
        // replace them; attach also receives the context.
        interceptor.apply(builder);
        interceptor.attach(context, builder);
        return builder.build();
    }


    /**
     * 异步调用
     */
    public void execute(ResultCallback<T> callback) {
        retryCallback = new RetryCallback(context, interceptor, provider, client, callback, shouldRetry);
        retryCallback.execute();
    }

    public final void onResponseReceived(Response response) {
    }

    /**
     * Throws ZeusRequestCancelledException once cancelled is set; callers invoke it between steps
     * so a cancelled task stops early.
     */
    public final void throwIfCancelled() throws IOException {
        if (cancelled) {
            throw new ZeusRequestCancelledException();
        }
    }


    /**
     * For codes of 400 and up it returns status -2 with that code and reports to onError an error
     * whose message ends in the code, so a 503 yields status -2 and httpCode 503. Otherwise it
     * returns the parser's result, passing it to onResult even when null. Cancellation checks
     * around reading the body length throw instead of returning.
     */
    public ApiResult<T> parseResponse(ResultCallback<T> callback, Response response) throws IOException {
        throwIfCancelled();
        ResponseBody body = response.body();
        if (body != null) {
            body.contentLength();
        }
        throwIfCancelled();
        int code = response.code();
        ApiResult<T> result;
        if (isErrorCode(code)) {
            result = new ApiResult<>(-2, code);
            if (callback != null) {
                callback.onError(new b(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code));
            }
        } else {
            throwIfCancelled();
            result = parser.parse(response);
            if (result != null) {
                // The parser's httpCode is overwritten with the real one, so a 201 response
                // reports 201 rather than the default 200.
                result.httpCode = code;
            }

            if (callback != null) {
                callback.onResult(result);
            }
        }
        return result;
    }

    /**
     * 同步调用
     *
     * @return 结果对象
     */
    @WorkerThread
    public ApiResult<T> execute() {
        Response response = null;
        ApiResult<T> result;
        try {
            throwIfCancelled();
            boolean retry = shouldRetry;
            interceptor.prepare();
            Request request = buildRequest(interceptor);
            throwIfCancelled();
            Call call = client.newCall(request);
            response = call.execute();
            if (response != null) {
                int code = response.code();
                if (isErrorCode(code)) {
                    return new ApiResult<>(-2, code);
                }
            }
            throwIfCancelled();
            result = parseResponse(null, response);
        } catch (Exception e) {
            // response is still null when the failure came before call.execute returned, which
            // gives httpCode 0.
            result = new ApiResult<>(-1, response != null ? response.code() : 0, e);
        }
        if (result.status == -1) {
            boolean retry = shouldRetry;
        }

        return result;
    }

    public StatsReporter getReporter() {
        return reporter;
    }

    public ContextProvider getProvider() {
        return provider;
    }

    /**
     * Resolves with the system DNS and returns what DnsCache.store gives back for the result. On
     * UnknownHostException it answers from DnsCache.load, and rethrows the original exception when
     * nothing is cached; other exceptions pass through unchanged.
     */
    public static class FallbackDns implements Dns {

        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            try {
                List<InetAddress> result = Dns.SYSTEM.lookup(host);
                return DnsCache.store(host, host, result);
            } catch (UnknownHostException e) {
                List<InetAddress> backup = DnsCache.load(host);
                if (backup == null || backup.isEmpty()) {
                    throw e;
                } else {
                    return backup;
                }
            }
        }

    }

    /**
     * Inner class, so it uses the enclosing task's cancelled flag, buildRequest and parseResponse.
     * One instance drives one async request plus at most one resend, counted in retryCount.
     */
    public class RetryCallback implements Callback {

        public Context context;
        public OkHttpClient client;
        public ResultCallback<T> callback;
        public Call call;
        public boolean shouldRetry;
        public int retryCount;
        public ContextProvider provider;
        public ApiInterceptor interceptor;

        public RetryCallback(Context context, ApiInterceptor interceptor, ContextProvider provider, OkHttpClient client, ResultCallback<T> callback, boolean shouldRetry) {
            this.callback = callback;
            this.client = client;
            this.shouldRetry = shouldRetry;
            this.context = context;
            this.interceptor = interceptor;
            this.provider = provider;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Resends only when retries are enabled, none has been made, the device reports a
            // connection and the failure is not a cancellation. With shouldRetry true, a first
            // timeout sets retryCount to 1 and re-enqueues; a second failure finds retryCount 1
            // and goes to onError.
            if (shouldRetry && retryCount < 1 && NetworkUtils.isNetworkConnected(context) && !(e instanceof ZeusRequestCancelledException)) {
                retryCount++;
                if (provider != null) {
                    provider.onRetry();
                }
                // Re-runs the whole build, so the interceptor prepares again and a fresh Call
                // replaces call.
                execute();
                return;
            }
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            onResponseReceived(response);
            try {
                parseResponse(callback, response);
            } catch (IOException e) {
                // A cancellation found while parsing goes to onFailure, which skips the retry and
                // reports it through onError; any other IOException is rethrown to OkHttp and does
                // not reach the callback from here.
                if (!(e instanceof ZeusRequestCancelledException)) {
                    throw e;
                }
                onFailure(call, e);
            }
        }

        /**
         * Builds the request and enqueues it on the client's dispatcher with this object as
         * callback. Any exception while building is wrapped in an IOException and handed to
         * onFailure with a null call, so build errors follow the same retry-or-report rules.
         */
        public void execute() {
            try {
                throwIfCancelled();
                HttpTask.this.interceptor.prepare();
                Request request = buildRequest(interceptor);
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    requestBody.contentLength();
                }
                throwIfCancelled();
                call = client.newCall(request);
                call.enqueue(this);
            } catch (Exception e) {
                onFailure(null, new IOException(e));
            }
        }
    }
}
