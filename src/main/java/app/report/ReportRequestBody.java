package app.report;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.info.store.IntervalPolicy;
import app.encoding.lookup.SdkFacade;
import store.cache.model.StoredEvent;

/**
 * The compressed POST body of one batch of analytics events: the app's identity from the
 * policy, the stream type and the events as JSON, sent to the analytics host of the settings.
 */
public class ReportRequestBody extends JsonRequestBody {
    public final IntervalPolicy policy;
    public final BatchTask task;
    public final int type;

    public ReportRequestBody(Context context, IntervalPolicy policy, BatchTask task, int type) {
        super(context, SdkFacade.getBaseUrl());
        this.policy = policy;
        this.task = task;
        this.type = type;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("channel", policy.getChannel());
        json.put("version_code", policy.getVersionCode());
        json.put("version_name", policy.getVersionName());
        json.put("type", type);
        json.put("time", task.time);
        json.put("session", task.session == null ? SdkFacade.getSessionId() : task.session);
        JSONArray events = new JSONArray();
        for (StoredEvent event : task.events) {
            events.put(event.toJson());
        }
        json.put("events", events);
        return json;
    }
}
