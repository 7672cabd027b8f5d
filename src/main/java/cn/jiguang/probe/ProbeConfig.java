package cn.jiguang.probe;

import android.text.TextUtils;

import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/** The endpoint config a UDP probe answers with (JSON): endpoint lists, extras, and the switch. */
public class ProbeConfig {
    public LinkedHashSet<HostPort> primaryItems;
    public LinkedHashSet<HostPort> backupItems;
    public LinkedHashSet<HostPort> thirdItems;
    public LinkedHashSet<HostPort> fourthItems;
    public LinkedHashSet<HostPort> fifthItems;
    public JSONObject extras;
    public boolean enabled;
    /** the endpoint that answered */
    public HostPort sourceItem;

    public ProbeConfig(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payload);
            primaryItems = readList(json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            backupItems = readList(json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            thirdItems = readList(json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            fourthItems = readList(json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            fifthItems = readList(json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            extras = json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            enabled = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable ignored) {
        }
    }

    private static LinkedHashSet<HostPort> readList(JSONArray array) {
        LinkedHashSet<HostPort> items = new LinkedHashSet<HostPort>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            HostPort item = HostPort.parse(array.optString(i));
            if (item != null && item.isValid()) {
                items.add(item);
            }
        }
        return items;
    }

    /** No endpoint to connect to. */
    public boolean isEmpty() {
        return (primaryItems == null || primaryItems.isEmpty()) && (backupItems == null || backupItems.isEmpty());
    }
}
