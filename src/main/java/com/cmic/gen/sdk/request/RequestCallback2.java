package com.cmic.gen.sdk.request;

import org.json.JSONObject;

/** Result of a carrier request: result code, description and the full answer. */
public interface RequestCallback2 {
    void onResult(String resultCode, String desc, JSONObject json);
}
