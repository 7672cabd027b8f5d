package app.stats;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.cache.base.ConfigCache;
import app.encoding.lookup.SdkFacade;
import app.net.body.CompressedRequestBody;

/** The compressed POST body asking one cloud config: its key and the value the app holds. */
public class FetchRequest extends CompressedRequestBody {
    public final ConfigCache cache;

    public FetchRequest(Context context, ConfigCache cache) {
        super(context, SdkFacade.getBaseUrl());
        this.cache = cache;
    }

    @Override
    public byte[] getPayload() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", cache.getCacheKey());
        json.put("value", cache.getVersion());
        return json.toString().getBytes(StandardCharsets.UTF_8);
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
