package app.report;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.net.body.CompressedRequestBody;

/**
 * A compressed POST body whose payload is one JSON object in UTF-8, format version 1, no cipher
 * key and no tag: the analytics batches, the log batches and the cloud-config requests.
 */
public abstract class JsonRequestBody extends CompressedRequestBody {

    public JsonRequestBody(Context context, String cacheKey) {
        super(context, cacheKey);
    }

    /** The body's JSON object. */
    public abstract JSONObject toJson() throws JSONException;

    @Override
    public byte[] getPayload() throws JSONException {
        return toJson().toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte getCipherKey() {
        return 0;
    }

    @Override
    public byte getFormatVersion() {
        return 1;
    }

    @Override
    public String getTag() {
        return null;
    }
}
