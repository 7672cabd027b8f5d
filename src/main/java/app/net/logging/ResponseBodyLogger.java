/*
 * Passes each request on unchanged; for a 200 response with a body, it buffers the whole body,
 * hands the decoded text to the ContextProvider given at construction and returns a copy of the
 * response carrying that text. Responses with another status or no body, and binary bodies, come
 * back as received.
 */
package app.net.logging;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import app.net.provider.ContextProvider;
import app.util.codec.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseBodyLogger implements Interceptor {
    public static final Charset DEFAULT_CHARSET;
    /**
     * Receives each captured body string; it is not null-checked, so it must be non-null once a
     * printable 200 body arrives.
     */
    public final ContextProvider<?> provider;

    static {
        new Companion(null);
        DEFAULT_CHARSET = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public ResponseBodyLogger(ContextProvider<?> contextProvider) {
        this.provider = contextProvider;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        return logResponse(chain.proceed(request));
    }

    /**
     * Returns the request unchanged, and intercept ignores the result, proceeding with the
     * original.
     */
    public final Request logRequest(Request request) {
        return request;
    }

    // Hands a printable 200 body to the provider and rebuilds the response around the text read.
    public final Response logResponse(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (response.code() == 200 && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the entire body in memory without consuming it; the clone below reads the
            // text and leaves the original buffer intact.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            Charset charset = DEFAULT_CHARSET;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(DEFAULT_CHARSET);
                Intrinsics.checkNotNull(charset);
            }
            if (PrintableBody.Companion.isPrintable(buffer)) {
                String content = buffer.clone().readString(charset);
                this.provider.accept(content);
                // The replacement body is built from the decoded string with the original media
                // type, so OkHttp encodes it again with that type's charset, or UTF-8 when none is
                // set.
                return response.newBuilder().body(ResponseBody.Companion.create(contentType, content)).build();
            }
            return response;
        }
        return response;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
