package app.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.core.info.store.IntervalPolicy;
import app.encoding.lookup.SdkFacade;
import store.cache.model.StoredRecord;

/** The compressed POST body of one batch of log records of the given log type. */
public class CompressedLogBody extends JsonRequestBody {
    public final List<StoredRecord> records;
    public final String logType;
    public final String tag;
    public final int version;
    public final IntervalPolicy policy;

    public CompressedLogBody(List<StoredRecord> records, String logType, String tag, int version, IntervalPolicy policy) {
        super(SdkFacade.getContext(), SdkFacade.getBaseUrl());
        this.records = records;
        this.logType = logType;
        this.tag = tag;
        this.version = version;
        this.policy = policy;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("log_type", logType);
        json.put("channel", policy.getChannel());
        json.put("version_code", policy.getVersionCode());
        JSONArray list = new JSONArray();
        for (StoredRecord record : records) {
            list.put(record.toJson());
        }
        json.put("records", list);
        return json;
    }

    @Override
    public byte getFormatVersion() {
        return (byte) version;
    }

    @Override
    public String getTag() {
        return tag.isEmpty() ? null : tag;
    }
}
