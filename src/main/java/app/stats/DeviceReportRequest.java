package app.stats;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;
import app.encoding.lookup.SdkFacade;
import app.report.JsonRequestBody;
import stats.AgreementHelper;

/**
 * The compressed POST body of a cloud-config sync: the config version the app holds and the keys
 * it asks for (all of them on the first sync, else the changed ones, or the given sync records'),
 * sent to the host of the settings.
 */
public class DeviceReportRequest extends JsonRequestBody {
    public final ConfigCache cache;
    public final ConfigCache.Response response;
    /** The keys asked; null: those SyncManager names at send time. */
    public final List<String> keys;

    public DeviceReportRequest(Context context, ConfigCache cache, ConfigCache.Response response) {
        super(context, SdkFacade.getBaseUrl());
        this.cache = cache;
        this.response = response;
        this.keys = null;
    }

    public DeviceReportRequest(Context context, ConfigCache cache, ConfigCache.Response response, List<AgreementHelper> records) {
        super(context, SdkFacade.getBaseUrl());
        this.cache = cache;
        this.response = response;
        this.keys = new ArrayList<>();
        for (AgreementHelper record : records) {
            this.keys.add(record.key);
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("version", cache.getVersion());
        JSONArray keys = new JSONArray();
        Collection<String> asked = this.keys;
        if (asked == null) {
            asked = SyncManager.isFullSync() ? SyncManager.getAllKeys() : SyncManager.getChangedKeys();
        }
        for (String key : asked) {
            keys.put(key);
        }
        json.put("keys", keys);
        return json;
    }
}
