/*
 * Sends a file plus several form fields as a multipart request to a path under the URL from
 * RemoteConfig, and hands the outcome to a callback through UploadCallback. One shared
 * OkHttpClient with 15-second connect, read and write timeouts is built on the first getClient
 * call and reused by later uploads. Field names, the path, the HTTP method, the media type and a
 * header name and value all come from StringDecoder.decode when upload runs.
 */
package app.upload;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.config.RemoteConfig;
import app.util.codec.StringDecoder;

public final class UploadApi {
    public static final UploadApi instance;
    /**
     * Filled on the first getClient call; being static, every caller shares the same client.
     */
    public static OkHttpClient okHttpClient = null;

    static {
        // The value returned by this decode call is not kept.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        instance = new UploadApi();
    }

    public final OkHttpClient getClient() {
        // The plain client exists only to derive a configured copy through newBuilder, and that
        // copy replaces it in the field.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            okHttpClient = okHttpClient
                    .newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public final void upload(File file, String name, int type, String 峰值, int pId, JSONObject extData,
            Function1<? super JSONObject, Unit> callback) {
        OkHttpClient client = getClient();

        // The file part's filename joins 峰值, the current time in milliseconds and a decoded
        // suffix, so 峰值 "abc" at time 1000 gives "abc1000" followed by the suffix; type and pId go
        // as decimal strings and extData as its JSON text.
        RequestBody httpBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        峰值 + System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{}),
                        RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), file)
                )
                .addFormDataPart(StringDecoder.decode(new byte[]{}, new byte[]{}), name)
                .addFormDataPart(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(type))
                .addFormDataPart(StringDecoder.decode(new byte[]{}, new byte[]{}), 峰值)
                .addFormDataPart(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(pId))
                .addFormDataPart(StringDecoder.decode(new byte[]{}, new byte[]{}), extData.toString())
                .build();

        // The decoded path is appended to the configured URL string exactly as it is.
        Request request = new Request.Builder()
                .url(RemoteConfig.INSTANCE.getUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .method(StringDecoder.decode(new byte[]{}, new byte[]{}), httpBody)
                .addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                .build();

        if (client != null) {
            // enqueue returns at once and OkHttp runs UploadCallback on its own worker threads, so
            // the callback does not run on the thread that called upload.
            client.newCall(request).enqueue(new UploadCallback(callback));
        }
    }
}
