/*
 * Builds descriptive text for each HTTP exchange passing through the chain: the request URL,
 * method, protocol and headers, the request body when it is small, not flagged by isEncoded and
 * printable, then the elapsed time, status, message and response body. Labels and fallback texts
 * come from StringDecoder.decode. PrintableBody.Companion decides whether buffered bytes are read
 * as text, and DEFAULT_CHARSET covers media types without a charset. Response bytes are read
 * through the source's buffer or a clone of it, and the response from chain.proceed is returned as
 * is, so the body can still be read downstream.
 */
package app.net.logging;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;



import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import app.util.codec.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.internal.http.HttpHeaders;

public final class LoggingInterceptor implements Interceptor {
    /**
     * Fallback charset for bodies whose media type is absent or names no charset; it is resolved
     * once at class load, so an unsupported name would make class initialization fail.
     */
    public static final Charset DEFAULT_CHARSET;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new Companion(null);
        DEFAULT_CHARSET = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Request request = chain.request();
        RequestBody body = request.body();
        boolean hasRequestBody = body != null;
        Connection connection = chain.connection();
        // With no live connection, as in an application interceptor, the protocol defaults to
        // HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        {
            String urlLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url();
            String methodLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method();
            String protocolLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + protocol;
            // Headers.toString ends each header with a newline; trimming drops the last one, so an
            // empty header set becomes an empty string and takes the fallback below.
            String headerText = StringsKt.trim((CharSequence) request.headers().toString()).toString();
            StringBuilder headersLog = new StringBuilder();
            headersLog.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(headerText)) {
                headerText = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            headersLog.append(headerText);
            headersLog.toString();
            if (hasRequestBody) {
                Intrinsics.checkNotNull(body);
                long contentLength = body.contentLength();
                StringBuilder lengthLog = new StringBuilder();
                lengthLog.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Length 0 and -1, which OkHttp reports when the size is unknown, each get their
                // own label; any other value is appended as the number, so 512 appends 512.
                lengthLog.append(contentLength == 0 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : contentLength == -1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : Long.valueOf(contentLength));
                lengthLog.toString();
                if (body.contentType() != null) {
                    String contentTypeLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + body.contentType();
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            if (!hasRequestBody) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (isEncoded(request.headers())) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // Only bodies under 1,024,000 bytes are copied into memory; an unknown length of
                // -1 also passes this test.
                if ((body != null ? body.contentLength() : 0L) < 1024000) {
                    Buffer buffer = new Buffer();
                    Intrinsics.checkNotNull(body);
                    body.writeTo(buffer);
                    Charset charset = DEFAULT_CHARSET;
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        // charset falls back to DEFAULT_CHARSET when the media type carries no
                        // charset parameter, so the result is non-null here.
                        charset = contentType.charset(DEFAULT_CHARSET);
                        Intrinsics.checkNotNull(charset);
                    }
                    if (PrintableBody.Companion.isPrintable(buffer)) {
                        String bodyLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + buffer.readString(charset);
                    } else {
                        // A non-printable request body is summarized by its declared length
                        // instead of being decoded.
                        String binaryLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + body.contentLength() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
            long startNanos = System.nanoTime();
            Response response = null;
            try {
                // The timing covers only the downstream chain; an exception is rethrown unchanged,
                // so no response text is built when the call fails.
                response = chain.proceed(request);
            } catch (Exception e) {
                throw e;
            }
            // toMillis truncates: 1,500,000,000 ns elapsed gives 1500, and 999,999 ns gives 0.
            long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
            String durationLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + millis;
            String responseUrlLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + response.request().url();
            String codeLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + response.code();
            String message = response.message();
            StringBuilder messageLog = new StringBuilder();
            messageLog.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            messageLog.append(message);
            messageLog.toString();
            // hasBody follows HTTP rules, for example false for a HEAD request or a 204 or 304
            // reply without a length header.
            if (!HttpHeaders.hasBody(response)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (isEncoded(response.headers())) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                ResponseBody responseBody = response.body();
                Intrinsics.checkNotNull(responseBody);
                long responseLength = responseBody.contentLength();
                StringBuilder responseLengthLog = new StringBuilder();
                responseLengthLog.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                responseLengthLog.append(responseLength == 0 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : responseLength == -1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : Long.valueOf(responseLength));
                responseLengthLog.toString();
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes pulls the whole response into the source's own
                // buffer without consuming it, so the caller still reads the full body afterwards.
                source.request(Long.MAX_VALUE);
                Buffer responseBuffer = source.getBuffer();
                Charset responseCharset = DEFAULT_CHARSET;
                MediaType responseType = responseBody.contentType();
                if (responseType != null) {
                    responseCharset = responseType.charset(DEFAULT_CHARSET);
                    Intrinsics.checkNotNull(responseCharset);
                    String responseTypeLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + responseType;
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (!PrintableBody.Companion.isPrintable(responseBuffer)) {
                    // A binary body ends the method early, described only by its buffered size,
                    // for example 2048.
                    String binaryResponseLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + responseBuffer.size() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    return response;
                }
                if (responseLength != 0) {
                    // Reading a clone leaves the shared buffer's bytes in place for the real
                    // consumer; a declared length of 0 skips decoding, while -1 is still decoded.
                    responseBuffer.clone().readString(responseCharset);
                }
            }
            return response;
        }
    }

    /**
     * True only when the header named by the decoded key is present and differs, ignoring case,
     * from the one accepted value; a missing header counts as not encoded, and bodies flagged here
     * are not read above.
     */
    public final boolean isEncoded(Headers headers) {
        String str = headers.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (str == null || StringsKt.equals(str, StringDecoder.decode(new byte[]{}, new byte[]{}), true)) ? false : true;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
