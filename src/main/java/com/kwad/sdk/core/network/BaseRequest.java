package com.kwad.sdk.core.network;

import com.kwad.sdk.core.log.KsLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A request to the ad server: its url, JSON body and headers. */
public abstract class BaseRequest {
    private final JSONObject body = new JSONObject();
    private final Map<String, String> headers = new HashMap<>();

    protected BaseRequest() {
        buildBaseHeader();
        buildBaseBody();
    }

    public abstract String getUrl();

    protected void buildBaseHeader() {
    }

    protected void buildBaseBody() {
    }

    public void putBody(String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            KsLogger.printStackTraceOnly(e);
        }
    }

    public void putBody(String key, int value) {
        putBody(key, Integer.valueOf(value));
    }

    public void putBody(String key, long value) {
        putBody(key, Long.valueOf(value));
    }

    public void putHeader(String key, String value) {
        headers.put(key, value);
    }

    public JSONObject getBody() {
        return body;
    }

    public Map<String, String> getHeader() {
        return headers;
    }
}
