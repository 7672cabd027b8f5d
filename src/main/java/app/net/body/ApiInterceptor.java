package app.net.body;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

import app.http.client.HttpTask;

/**
 * Interface defining the lifecycle and configuration contract for
 * API request interceptors.
 */
public interface ApiInterceptor extends Interceptor {

    /**
     * Attaches request data to the given OkHttp request builder.
     *
     * @param context the application context
     * @param builder the OkHttp request builder to modify
     */
    void attach(Context context, Request.Builder builder);

    /**
     * Resets the interceptor to a non-ready state.
     */
    void reset();

    /**
     * Applies this interceptor's body to the given request builder.
     *
     * @param builder the OkHttp request builder
     */
    void apply(Request.Builder builder);

    /**
     * Sets the HTTP task listener.
     *
     * @param listener the HTTP task listener
     */
    void setListener(HttpTask listener);

    /**
     * Prepares the request for sending.
     *
     * @throws IOException if preparation fails
     */
    void prepare() throws IOException;

    /**
     * Returns the resolved {@link HttpUrl} for this request.
     * @return the URL
     * @throws IOException if URL resolution fails
     */
    HttpUrl getHttpUrl() throws IOException;

    /**
     * Returns the tag string of the request.
     *
     * @return the request tag
     */
    String getTag();

    /**
     * Returns the cache key.
     * @return the cache key
     */
    String getCacheKey();

    /**
     * Returns the cache suffix.
     * @return the cache suffix, or null
     */
    String getCacheSuffix();

    /**
     * Returns whether this interceptor has been attached.
     * @return true if ready
     */
    boolean isReady();
}
