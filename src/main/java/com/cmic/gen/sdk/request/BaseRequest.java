/*
 * Holds one outgoing request: a target string, a parameter object serialized into the body,
 * identifying strings and a string map for extra fields. The constructor serializes the parameters
 * into responseData and seeds the map; later steps attach the network and start time, count
 * retries and mark completion.
 */
package com.cmic.gen.sdk.request;

import android.net.Network;

import android.text.TextUtils;
import com.cmic.gen.sdk.params.BaseParams;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class BaseRequest {

    public final String content;

    public final BaseParams config;

    public final String sessionId;
    public final String appId;
    public final String appKey;

    public String responseData;
    public int retryCount;
    public long startTime;

    public Network network;
    public boolean finished = false;
    public final Map<String, String> params;

    public BaseRequest(String content, BaseParams data, String sessionId, String appId) {
        this(content, null, data, sessionId, appId);
    }


    public BaseRequest(String content, Map<String, String> params, BaseParams data, String sessionId, String appId) {
        this.content = content;

        this.config = data;
        // A supplied map is not copied, so initParams and putParam write into the caller's map; a
        // null map is replaced by a fresh HashMap.
        this.params = params == null ? new HashMap<>() : params;
        this.responseData = data == null ? "" : data.toJson().toString();
        this.sessionId = sessionId;
        this.appId = appId;
        // Taken from the config's sign value; with a null config both this and responseData are
        // set to the empty string.
        this.appKey = data != null ? data.getSign() : "";
        // Must run after the assignments above, because initParams stores appId and appKey into
        // the map.
        initParams();
    }

    private void initParams() {
        this.params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        this.params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        this.params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        this.params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appId);
        this.params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
        this.params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String getContent() {
        return content;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getResponseData() {
        return responseData;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isValid() {
        // True when appId is non-empty, or else when the content contains either of two decoded
        // markers; dispatchRequest drops results for requests where this is false.
        return !TextUtils.isEmpty(appId) || this.content.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || this.content.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public Network getNetwork() {
        return this.network;
    }

    public long getStartTime() {
        return startTime;
    }

    // Allows at most two retries.
    public boolean canRetry() {
        // The post-increment compares the old count: the first two calls see 0 and 1 and return
        // true, the third sees 2 and returns false, and the counter still grows on every later
        // call.
        return this.retryCount++ < 2;
    }

    public BaseParams getConfig() {
        return config;
    }
}
