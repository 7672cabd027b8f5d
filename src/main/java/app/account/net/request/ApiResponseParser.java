/*
 * Turns a raw response body into a result string. parse rejects null, empty or non-JSON text with
 * code -4115 and stores the parsed object, code and message in the public fields. It reports any
 * code other than 0 or -4112 through AccountSdk strings when present, then throws it, and
 * otherwise passes the text to getRawResult.
 */
package app.account.net.request;

import android.content.Context;

import androidx.annotation.CallSuper;

import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.net.NetException;

import app.account.net.request.callback.ResponseParser;
import app.auth.session.AccountSdk;
import app.util.codec.ByteStringDecoder;

/**
 * 解析返回结果
 *
 */

public class ApiResponseParser implements ResponseParser<String> {
    public Context context;
    public String message;
    public int code;
    public JSONObject json;

    public ApiResponseParser(Context c) {
        // Only the application context is kept, so the parser never holds a reference to the
        // passed component itself.
        this.context = c.getApplicationContext();
    }

    /**
     * After parse has set json, this returns one field read by optString, which gives an empty
     * string if the field is absent. Before that, it returns the input unchanged.
     */
    public String getRawResult(String result) {
        if (json != null) {
            return json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            return result;
        }
    }

    @CallSuper
    @Override
    public String parse(boolean success, String s) throws NetException {
        if (s == null || s.isEmpty()) {
            throw new NetException(-4115, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            json = new JSONObject(s);
            // -4112 is the default when the body has no code field, and it is let through like
            // success (0) below.
            code = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -4112);
            message = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (code != 0 && code != -4112) {
                if (AccountSdk.getStrings() != null) {
                    AccountSdk.getStrings().onApiError(context, code, message);
                }
                throw new NetException(code, message);
            }
        } catch (JSONException e) {
            throw new NetException(-4115, "");
        }
        return getRawResult(s);
    }
}
