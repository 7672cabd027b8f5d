package app.net.util;

import android.content.Context;
import android.text.TextUtils;

import org.n.account.core.exception.AuthFailureError;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.sdk.account.core.data.MessageRecord;

/** Signs account requests and session cookies with the account's secret (HMAC-SHA256, hex). */
public final class AuthParamBuilder {
    private AuthParamBuilder() {
    }

    public static String sign(Context context, String appKey, String token, String secret, String body, boolean withTime) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
            return null;
        }
        String time = withTime ? String.valueOf(System.currentTimeMillis() / 1000) : "";
        String signature = hmac(secret, appKey + "\n" + token + "\n" + time + "\n" + (body == null ? "" : body));
        return withTime ? appKey + ":" + token + ":" + time + ":" + signature : appKey + ":" + token + ":" + signature;
    }

    /** The cookie that binds {@code session} to the signed-in account. */
    public static String build(Context context, MessageRecord record, String session) throws AuthFailureError {
        if (record == null) {
            throw new AuthFailureError("no account");
        }
        String signed = sign(context, record.appKey, record.accessToken, record.label, session, false);
        if (signed == null) {
            throw new AuthFailureError("account has no credentials");
        }
        return signed;
    }

    static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
