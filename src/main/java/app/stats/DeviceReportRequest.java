package app.stats;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;
import app.encoding.lookup.SdkFacade;
import app.net.body.CompressedRequestBody;

/**
 * The compressed POST body of a cloud-config sync: the config version the app holds and the keys
 * it asks for (all of them on the first sync, else the changed ones), sent to the host of the
 * settings.
 */
public class DeviceReportRequest extends CompressedRequestBody {
    public final ConfigCache cache;
    public final ConfigCache.Response response;

    public DeviceReportRequest(Context context, ConfigCache cache, ConfigCache.Response response) {
        super(context, SdkFacade.getBaseUrl());
        this.cache = cache;
        this.response = response;
    }

    @Override
    public byte[] getPayload() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("version", cache.getVersion());
        JSONArray keys = new JSONArray();
        for (String key : SyncManager.isFullSync() ? SyncManager.getAllKeys() : SyncManager.getChangedKeys()) {
            keys.put(key);
        }
        json.put("keys", keys);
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
