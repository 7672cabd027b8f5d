/*
 * Shared field set for request parameter classes. Every field starts as "" or a decoded default,
 * and most setters turn null into "" so subclasses can concatenate fields without null checks.
 * Three setters also URL-encode. Subclasses supply buildSignSource and toJson, and getSign returns
 * the stored sign field.
 */
package com.cmic.gen.sdk.params;

import java.net.URLEncoder;

import app.util.codec.text.StringDecoder;

/**
 * 请求参数基类，定义通用字段与默认值。
 */
public abstract class RequestParams extends BaseParams {
    public String appId = "";
    public String appKey = "";
    public String sign = "";
    public String timestamp = "";
    public String mobile = "";
    public String token = "";
    public String encodedData = "";
    public String encodedExtra = "";
    public String encodedSign = "";

    /**
     * clientType, sdkVersion and platform get decoded non-empty defaults, evaluated once per
     * instance at construction.
     */
    public String clientType = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String sdkVersion = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String channel = "";
    public String serial = "";
    public String iccid = "";
    public String deviceModel = "";
    public String callbackUrl = "";
    public String ipAddress = "";
    public String userAgent = "";
    public String networkType = "";
    public String deviceId = "";
    public String platform = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String body = "";
    public String remark = "";
    public String extra = "";

    @Override
    public String getSign() {
        return sign;
    }

    public void setAppId(String appId) {
        this.appId = emptyIfNull(appId);
    }

    public void setAppKey(String appKey) {
        this.appKey = emptyIfNull(appKey);
    }

    public void setSign(String sign) {
        this.sign = emptyIfNull(sign);
    }

    public void setMobile(String mobile) {
        this.mobile = emptyIfNull(mobile);
    }

    public void setToken(String token) {
        this.token = emptyIfNull(token);
    }

    public void setEncodedData(String encodedData) {
        // URLEncoder.encode without a charset uses the platform default encoding; "a b&c" is
        // stored as "a+b%26c", and null becomes "". The stored value is already encoded, so
        // setting an encoded value again encodes it twice ("%" becomes "%25").
        this.encodedData = URLEncoder.encode(emptyIfNull(encodedData));
    }

    public void setEncodedExtra(String encodedExtra) {
        this.encodedExtra = URLEncoder.encode(emptyIfNull(encodedExtra));
    }

    public void setEncodedSign(String encodedSign) {
        this.encodedSign = URLEncoder.encode(emptyIfNull(encodedSign));
    }

    public void setClientType(String clientType) {
        this.clientType = emptyIfNull(clientType);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = emptyIfNull(sdkVersion);
    }

    public void setSerial(String serial) {
        this.serial = emptyIfNull(serial);
    }

    public void setIccid(String iccid) {
        this.iccid = emptyIfNull(iccid);
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = emptyIfNull(callbackUrl);
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = emptyIfNull(ipAddress);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = emptyIfNull(userAgent);
    }

    public void setNetworkType(String networkType) {
        this.networkType = emptyIfNull(networkType);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = emptyIfNull(deviceId);
    }

    /**
     * remark, extra and body store null as given; FullParams overrides setBody but not these two.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * final, so subclasses share one null rule; for example emptyIfNull(null) gives "" and
     * emptyIfNull("x") gives "x".
     */
    public final String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
