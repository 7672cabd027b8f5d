/*
 * Minimal parameter set built from an access code, timestamp and nonce fixed at construction, plus
 * optional mobile and extra. toJson writes timestamp, nonce, mobile and extra. The access code is
 * returned by getSign but never written to the JSON, and no sign source is built.
 */
package com.cmic.gen.sdk.params;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

/**
 * 极简参数
 */
public class SimpleParams extends BaseParams {
    public final String sign;
    public final String timestamp;
    public final String nonce;
    public String mobile;
    /**
     * extra starts with a decoded default; setExtra replaces it and stores null as given.
     */
    public String extra = StringDecoder.decode(new byte[]{}, new byte[]{});

    public SimpleParams(String accessCode, String timestamp, String nonce) {
        this.sign = accessCode;
        this.timestamp = timestamp;
        this.nonce = nonce;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String buildSignSource(String timestamp) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nonce);
            // mobile stays null until setMobile, and putting null removes the key, so the JSON
            // then lacks this entry.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mobile);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
