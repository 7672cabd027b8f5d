package com.cmic.gen.sdk.params;

import org.json.JSONObject;

import com.cmic.gen.sdk.cache.DigestUtil;

/** Body of a request to the carrier: its JSON, its signature and the protocol version. */
public abstract class BaseParams {
    public String version = "";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSign() {
        return null;
    }

    /** The text the signature is made of, for the given timestamp. */
    public String buildSignSource(String timestamp) {
        return null;
    }

    public JSONObject toJson() {
        return new JSONObject();
    }

    public void setBody(String body) {
    }

    public String getReportId() {
        return null;
    }

    public String getReportValue(String reportKey) {
        return null;
    }

    /** Signature: the digest of the sign source for this value. */
    public String encode(String value) {
        String source = buildSignSource(value);
        return source == null ? "" : DigestUtil.digestString(source);
    }
}
