/*
 * Turns the result of an upload call into the callback's single argument: a JSON object on success
 * and null otherwise. A transport failure, a null response, a status other than 200, an empty
 * body, unparseable JSON, or a result code other than 1 each lead to null. Only code 1 passes on
 * the nested data object, which optJSONObject returns as null when it is absent.
 */
package app.upload;

import android.text.TextUtils;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

public final class UploadCallback implements Callback {
    /**
     * May be null; every branch checks it first, so a null callback just drops the outcome.
     */
    public final Function1<? super JSONObject, Unit> callback;

    public UploadCallback(Function1<? super JSONObject, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.invoke(null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null) {
            if (callback != null) {
                callback.invoke(null);
            }
            return;
        }

        // Only exactly 200 counts as success; other 2xx codes such as 201 also produce null.
        if (response.code() != 200) {
            if (callback != null) {
                callback.invoke(null);
            }
            return;
        }

        try {
            ResponseBody body = response.body();
            // string() reads the whole body and can throw IOException, which the outer catch turns
            // into null.
            String content = body == null ? null : body.string();
            if (content == null) {
                content = "";
            }
            if (TextUtils.isEmpty(content)) {
                if (callback != null) {
                    callback.invoke(null);
                }
                return;
            }

            try {
                JSONObject obj = new JSONObject(content);
                // optInt returns 0 when the field is missing or not a number, so such replies take
                // the null branch.
                int code = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (code == 1) {
                    JSONObject data = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (callback != null) {
                        callback.invoke(data);
                    }
                } else {
                    if (callback != null) {
                        callback.invoke(null);
                    }
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.invoke(null);
                }
            }
        } catch (Exception ex) {
            if (callback != null) {
                callback.invoke(null);
            }
        }
    }
}
