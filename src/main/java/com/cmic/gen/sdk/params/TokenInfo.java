/*
 * Token request parameters holding device identifiers, a phone number, an access code and a
 * remark. getSign returns the access code. buildSignSource concatenates imei, phone number and
 * access code with a fixed suffix, and toJson writes eight entries. Fields start null, and every
 * setter stores its value as given.
 */
package com.cmic.gen.sdk.params;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

/**
 * Token 请求参数。
 */
public class TokenInfo extends BaseParams {
    public String imei;
    public String imsi;
    public String ipAddress;
    public String macAddress;
    public String phoneNumber;
    public String accessCode;
    public String remark;

    @Override
    public String getSign() {
        return accessCode;
    }

    @Override
    public String buildSignSource(String timestamp) {
        // The timestamp argument is unused; imei "1", phoneNumber "2" and accessCode "3" give
        // "123" followed by the suffix, and an unset field adds "null".
        return imei + phoneNumber + accessCode + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Any field still null is dropped by put rather than written, so the object can hold
            // fewer than eight keys.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), imei);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), imsi);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ipAddress);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), macAddress);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accessCode);
            // This entry is always the empty string, whatever the fields hold.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
