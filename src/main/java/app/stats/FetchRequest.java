package app.stats;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.base.ConfigCache;
import app.encoding.lookup.SdkFacade;
import app.report.JsonRequestBody;

/** The compressed POST body asking one cloud config: its key and the value the app holds. */
public class FetchRequest extends JsonRequestBody {
    public final ConfigCache cache;

    public FetchRequest(Context context, ConfigCache cache) {
        super(context, SdkFacade.getBaseUrl());
        this.cache = cache;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", cache.getCacheKey());
        json.put("value", cache.getVersion());
        return json;
    }
}
