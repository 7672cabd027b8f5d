/*
 * Builds a chain of two requests, each from the response to the one before. resolveResponse reads
 * two header values from a response, records the status code, and returns a follow-up request
 * whose gateway is the second header value. buildRequest turns a later response body into a
 * request whose gateway is the token captured earlier, then clears that token. The token field
 * carries state between the two calls, so resolveResponse must run before buildRequest on the same
 * instance. Each new request reuses the previous request's app id, config version and network.
 */
package com.cmic.gen.sdk.ssl;

import android.text.TextUtils;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.cache.NetworkUtils;
import com.cmic.gen.sdk.error.ErrorResult;
import com.cmic.gen.sdk.params.BaseParams;
import com.cmic.gen.sdk.ssl.params.ConfigParams;
import com.cmic.gen.sdk.params.SimpleParams;
import com.cmic.gen.sdk.request.BaseRequest;

import java.util.List;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class TokenResponseHandler {

    /**
     * 返回参数
     */
    public String token;
    /**
     * Assigned inside the condition in resolveResponse and kept across calls; when the header is
     * absent it keeps its previous value.
     */
    public String headerValue;

    /**
     * 获取返回参数
     */
    public String getToken() {
        return token;
    }

    /**
     * For one particular api name an extra fixed parameter is added; other api names get the
     * request unchanged.
     */
    private BaseRequest createRequest(String gateway, String appid, String api, BaseParams params) {
        BaseRequest request = new BaseRequest(gateway, params, api, appid);
        if (api.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            request.putParam(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }

    public BaseRequest resolveResponse(BaseRequest previousRequest, ErrorResult network, SettingsStore settings) {
        Map<String, List<String>> headers = network.getHeaders();
        // Only the first response that carries this header fills the token; later calls keep it
        // until buildRequest clears it.
        if (TextUtils.isEmpty(this.token)) {
            List<String> values = headers.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (values != null && values.size() > 0) {
                this.token = values.get(0);
            }
        }

        // Stored before any header checks, so the status code is recorded even when neither header
        // is present.
        NetworkUtils.appendPrefValueAlt(settings, String.valueOf(network.getResponseCode()));
        // Looked up by the given name and then in lower case, since map keys may arrive in either
        // form; an empty list also triggers the second lookup.
        List<String> callingNumbers = headers.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (callingNumbers == null || callingNumbers.isEmpty()) {
            callingNumbers = headers.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}).toLowerCase());
        }
        // headerValue is assigned whenever the list is non-empty, but the settings write below
        // happens only for a non-empty value.
        if (callingNumbers != null && callingNumbers.size() > 0 && !TextUtils.isEmpty(this.headerValue = callingNumbers.get(0))) {
            // A stored setting selects one of three values to append: two known stored values each
            // map to their own entry, and anything else, including the default, maps to the third.
            String scripData = settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkUtils.appendPrefValue(settings, ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(scripData) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(scripData) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.headerValue);
        BaseParams params = new ConfigParams(previousRequest.getConfig().getVersion());
        // headerValue is still null here if no response has carried its header, and it is passed
        // on as the gateway.
        BaseRequest req = createRequest(this.headerValue, previousRequest.getAppId(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), params);
        // The follow-up reuses the previous request's network, so it travels over the same route.
        req.setNetwork(previousRequest.getNetwork());
        return req;
    }

    public BaseRequest buildRequest(BaseRequest previousRequest, ErrorResult network, SettingsStore settings) {
        String scripData = settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Appends the same three-way choice as resolveResponse, but here always and before the
        // status code.
        NetworkUtils.appendPrefValue(settings, ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(scripData) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(scripData) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkUtils.appendPrefValueAlt(settings, String.valueOf(network.getResponseCode()));
        // The response body becomes part of the new request's parameters, alongside the previous
        // config version.
        SimpleParams params = new SimpleParams(previousRequest.getConfig().getVersion(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), network.getBody());
        params.setMobile(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // A stored int equal to 3 selects one value outright; otherwise a stored boolean, false
        // when absent, picks between two others.
        params.setExtra(settings.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 3 ? settings.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The token captured by resolveResponse serves as the gateway; if none was captured it is
        // null here.
        BaseRequest req = createRequest(this.token, previousRequest.getAppId(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), params);
        req.setNetwork(previousRequest.getNetwork());
        // Cleared after use so the next resolveResponse call captures a fresh token instead of
        // keeping this one.
        this.token = null;
        return req;
    }
}
