/*
 * Adapts a BaseRequestBody to OkHttp's RequestBody by forwarding the length, the media type and
 * the byte writing to the wrapped body, so any encoding it applies happens inside writeTo.
 */
package app.crypto3;

import android.annotation.SuppressLint;

import app.net.body.BaseRequestBody;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

@SuppressLint("LongLogTag")
public class EncryptedRequestBody extends RequestBody {
    public final BaseRequestBody body;

    public EncryptedRequestBody(BaseRequestBody baseRequestBody) {
        this.body = baseRequestBody;
    }

    @Override
    public long contentLength() {
        // The reported length has to match the bytes writeTo emits, because OkHttp may send it as
        // Content-Length.
        return this.body.getContentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.getContentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) {
        body.writeTo(bufferedSink);
    }
}
