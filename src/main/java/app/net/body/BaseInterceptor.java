package app.net.body;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.util.codec.ByteStringDecoder;

import app.http.client.CachePrefix;
import app.http.client.HttpTask;
import app.net.RequestDecorator;

/**
 * Abstract base {@link ApiInterceptor} that resolves the request URL lazily,
 * keeps the attached state and holds the task listener and cache prefix.
 *
 * <p>Subclasses must implement {@link #getUrlString()}.
 */
public abstract class BaseInterceptor implements ApiInterceptor {

    /** Flag bit that enables {@link RequestDecorator#attach} in {@link #attach}. */
    private static final long FLAG_ENCRYPT = 1L;

    /** Whether the interceptor has been attached. */
    public boolean ready;

    /** The URL string for this request, resolved lazily. */
    public String url;

    /** Cached cache prefix, resolved lazily. */
    public CachePrefix cachePrefix;

    /** Listener for the HTTP task. */
    public HttpTask listener;

    /**
     * Chain interception. Proceeds with the original request and re-throws
     * any exception wrapped as {@link IOException}.
     *
     * @param chain the interceptor chain
     * @return the response from the chain
     * @throws IOException if processing fails
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns feature flags for this interceptor.
     * Bit 0 ({@link #FLAG_ENCRYPT}) enables {@link RequestDecorator#attach}.
     *
     * @return flag bitmask
     */
    public long getFlags() {
        return 0;
    }

    /** Override to modify the request builder during {@link #attach}. */
    @Deprecated
    public void prepareRequest(Request.Builder builder) {
    }

    /**
     * Returns the HTTP task listener.
     * @return the HTTP task listener
     */
    public HttpTask getListener() {
        return listener;
    }

    /** Resets the interceptor to a non-ready state for reuse. */
    @Override
    public final void reset() {
        ready = false;
    }

    /**
     * Lazily resolves and returns the cache prefix.
     * @return the cache prefix, or {@link CachePrefix#NONE} if none configured
     */
    public final CachePrefix cachePrefix() {
        if (cachePrefix == null && (cachePrefix = createCachePrefix()) == null) {
            cachePrefix = CachePrefix.EMPTY;
        }
        return cachePrefix;
    }

    /**
     * Override to provide a custom cache prefix.
     * @return custom cache prefix, or null for default
     */
    public CachePrefix createCachePrefix() {
        return CachePrefix.EMPTY;
    }

    /**
     * Returns the URL string for this request.
     * @return the URL string
     */
    public abstract String getUrlString();

    /**
     * Returns the cache key suffix.
     * @return null by default (no suffix)
     */
    @Override
    public String getCacheSuffix() {
        return null;
    }

    /**
     * Returns whether this interceptor has been attached.
     * @return true if ready
     */
    public final boolean isReady() {
        return ready;
    }

    /**
     * Marks the interceptor as ready, applies the request decorator when
     * flag bit 0 is set and calls {@link #prepareRequest}.
     */
    @Override
    public void attach(Context context, Request.Builder builder) {
        ready = true;
        long flags = getFlags();
        if ((flags & FLAG_ENCRYPT) == FLAG_ENCRYPT) {
            RequestDecorator.attach(context, builder);
        }
        prepareRequest(builder);
    }

    /** Sets the listener for the HTTP task. */
    @Override
    public void setListener(HttpTask httpTask) {
        this.listener = httpTask;
    }

    @NonNull
    @Override
    public final HttpUrl getHttpUrl() throws IOException {
        if (TextUtils.isEmpty(url)) {
            url = getUrlString();
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            final HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IOException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            } else {
                return httpUrl;
            }
        }
    }
}
