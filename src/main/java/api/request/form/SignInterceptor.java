/*
 * Rewrites outgoing OkHttp requests. Credentials come from the record given at construction, or
 * else from the stored account. The request is signed only when token, app key and secret are all
 * non-empty, and a device-info header is added either way. A null return from transformRequest
 * means signing failed.
 */
package api.request.form;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import app.sdk.account.core.data.MessageRecord;
import app.net.util.AuthParamBuilder;
import app.net.util.ConfigStrings;
import app.net.util.DeviceInfo;
import app.login.store.AccountStore;
import app.account.net.request.ResponseLogger;
import app.util.codec.ByteStringDecoder;

public class SignInterceptor extends ResponseLogger {

    /**
     * The application context is kept because it outlives any activity that created this
     * interceptor.
     */
    public Context context;
    public MessageRecord record;

    public SignInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    public SignInterceptor(Context context, MessageRecord record) {
        super();
        this.context = context.getApplicationContext();
        this.record = record;
    }

    /**
     * Returns null for every tag.
     */
    @Override    public String log(String tag) {
        return null;
    }

    @Override    public Request transformRequest(Request request) {
        String sign = null;
        Request.Builder builder = request.newBuilder();
        // A record fixed at construction takes precedence; otherwise the stored account is read
        // again on each request, so later logins are picked up.
        MessageRecord currentRecord = this.record;
        if (currentRecord == null) {
            currentRecord = AccountStore.get(this.context);
        }

        String token = ConfigStrings.getToken(currentRecord);
        String appKey = ConfigStrings.getAppKey(currentRecord);
        String secret = ConfigStrings.getSecret(currentRecord);
        // The request is only signed when all credentials are present
        if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secret)) {
            RequestBody body = request.body();
            if(body == null) {
                // With no body, the signature is just a decoded prefix joined to the token, and no
                // secret is involved.
                sign = ByteStringDecoder.decode(new byte[0], new byte[0]).concat(token);
            }
            else {
                try {
                    Buffer buffer = new Buffer();
                    // Serializes the body into an in-memory buffer so it can be signed as text.
                    body.writeTo(buffer);
                    Charset charset = Charset.forName(ByteStringDecoder.decode(new byte[0], new byte[0]));
                    MediaType contentType = body.contentType();
                    if(contentType != null) {
                        // A charset declared by the content type wins, and the decoded default
                        // applies only when none is declared.
                        charset = contentType.charset(charset);
                    }

                    sign = AuthParamBuilder.sign(this.context, appKey, token, secret, buffer.readString(charset), true);
                }
                catch(Exception e) {
                }
            }

            // A signing exception leaves sign null, so the request is dropped by returning null
            // rather than sent unsigned while credentials exist.
            if(TextUtils.isEmpty(sign)) {
                return null;
            }

            builder.header(ByteStringDecoder.decode(new byte[0], new byte[0]), sign);
        }

        // Added on every path that gets here, whether the request was signed or not.
        builder.header(ByteStringDecoder.decode(new byte[0], new byte[0]), DeviceInfo.getDeviceInfo());
        return builder.build();
    }
}
