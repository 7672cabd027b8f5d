/*
 * Builds a two-level request object: a SignatureInfo header carrying device fields and an access
 * code, and a JsonPart body wrapping a ready JSONObject. Callers set both parts through setHeader
 * and setBody before calling toJson. toJson copies the header fields into one nested object and
 * the body JSON into another, then places both under the outer object. The signature comes from
 * the header's accessCode, and buildSignSource at this level supplies no sign source of its own.
 */
package com.cmic.gen.sdk.params;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

/**
 * 复合请求体。
 */
public class CompositeParams extends BaseParams {

    public CompositeParams.JsonPart body;
    public CompositeParams.SignatureInfo header;

    @Override
    public String getSign() {
        // Goes through the static accessor, so the result is whatever accessCode the header holds
        // at call time; a later setAccessCode on the same header changes it.
        return SignatureInfo.accessCodeOf(header);
    }

    public void setBody(JsonPart body) {
        this.body = body;
    }

    public void setHeader(SignatureInfo header) {
        this.header = header;
    }

    @Override
    public String buildSignSource(String timestamp) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONObject headerJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();

        // Entries are put in a fixed order; a JSONException from any put jumps to the catch, so
        // the returned object keeps the entries put before it and lacks the rest.
        try {
            headerJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), header.getImsi());
            headerJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), header.getIp());
            headerJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), header.getMac());
            // header.getSign() returns the header's accessCode, so the same value drives this
            // entry and this class's getSign.
            headerJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), header.getSign());
            headerJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), header.getRemark());

            // The header is added as a nested JSONObject, not as a string.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), headerJson);

            // In org.json, putting a null value removes the key rather than adding it, so a
            // JsonPart whose json was never set leaves the body object empty.
            bodyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), body.getJson());

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Holds a prebuilt JSONObject that toJson nests unchanged under the body key.
     */
    public static class JsonPart {
        public JSONObject json;

        public JSONObject getJson() {
            return json;
        }

        public void setJson(JSONObject json) {
            this.json = json;
        }
    }

    /**
     * Header part; its own toJson returns null, so it reaches the output only field by field
     * through CompositeParams.toJson.
     */
    public static class SignatureInfo extends BaseParams {
        public String imsi;
        public String ip;
        public String mac;
        public String accessCode;
        public String remark;

        public static String accessCodeOf(CompositeParams.SignatureInfo info) {
            return info.accessCode;
        }

        @Override
        public String getSign() {
            return accessCode;
        }

        @Override
        public String buildSignSource(String timestamp) {
            // The timestamp argument is not used; remark, accessCode, mac and ip are joined in
            // that order, then a fixed decoded suffix. A field still null appears as the text
            // "null".
            return remark + accessCode + mac + ip + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public JSONObject toJson() {
            return null;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }

        public String getImsi() {
            return imsi;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
