package app.net.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;

import okio.BufferedSink;

import app.crypto3.EncryptedRequestBody;

/**
 * Extends {@link BaseInterceptor} with an {@link EncryptedRequestBody}
 * that wraps this instance and is sent as a POST body.
 */
public abstract class BaseRequestBody extends BaseInterceptor {

    /** The request body that wraps this instance. */
    public final EncryptedRequestBody body = new EncryptedRequestBody(this);

    /**
     * Returns the content type for the request body.
     *
     * @return a {@link MediaType} describing the body content
     */
    public abstract MediaType getContentType();

    /**
     * Returns the total byte count of the request body.
     * The default returns {@code -1} indicating the length is unknown.
     *
     * @return the content length in bytes, or -1 if unknown
     */
    public long getContentLength() {
        return -1L;
    }

    /**
     * Writes the request body content into the given buffered sink.
     *
     * @param sink the destination for the body bytes
     */
    public abstract void writeTo(BufferedSink sink);

    /** Uses the cache key as the URL string. */
    @Override
    public final String getUrlString() {
        return getCacheKey();
    }

    /**
     * Sets the wrapped body on the OkHttp request builder as a POST request.
     *
     * @param builder the OkHttp request builder
     */
    @Override
    public final void apply(Request.Builder builder) {
        builder.post(body);
    }

    /**
     * No-op preparation step.
     *
     * @throws IOException if preparation fails
     */
    @Override
    public void prepare() throws IOException {
    }
}
