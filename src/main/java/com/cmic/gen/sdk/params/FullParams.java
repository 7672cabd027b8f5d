/*
 * Completes RequestParams with two reserved fields and the three output forms. buildSignSource
 * concatenates the fields in a fixed order into the string to be signed. toJson maps each field to
 * its own key. toString joins the same fields with fixed separators and is the plaintext
 * EncryptedParams encrypts. The null-normalizing setters keep the text "null" out of these outputs
 * for the fields they cover.
 */
package com.cmic.gen.sdk.params;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

/**
 * 完整参数
 */
public class FullParams extends RequestParams {
    /**
     * Default "" so a reserved field that is never set contributes nothing.
     */
    public String reserved1 = "";
    public String reserved2 = "";

    @Override
    public void setBody(String body) {
        // Unlike the base setter, which stores the value as given, this maps null to "".
        super.setBody(emptyIfNull(body));
    }

    @Override
    public String buildSignSource(String timestamp) {
        // Two timestamps appear: the field this.timestamp after sign, and the argument after
        // iccid. Example: appKey "k", sign "s", argument "t" and every other field "" gives "kst".
        // appId, sdkVersion, channel and callbackUrl are left out, and remark or extra set to null
        // add "null".
        return appKey + sign + this.timestamp + mobile + token
                + encodedData + encodedExtra + encodedSign + clientType + serial
                + iccid + timestamp + deviceModel + ipAddress + userAgent
                + networkType + deviceId + platform + body + reserved1 + reserved2
                + remark + extra;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Writes 26 entries in the same field order as toString, including appId, sdkVersion,
            // channel and callbackUrl, which the sign source omits.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mobile);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedData);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedExtra);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedSign);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clientType);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkVersion);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), serial);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), iccid);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceModel);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), callbackUrl);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ipAddress);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userAgent);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), platform);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), body);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reserved1);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reserved2);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), remark);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Same 26 fields as toJson with decoded separators between them; EncryptedParams encrypts
        // this string, so reordering fields or changing a separator changes the encrypted payload.
        return appId + StringDecoder.decode(new byte[]{}, new byte[]{}) + appKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + sign + StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + mobile + StringDecoder.decode(new byte[]{}, new byte[]{}) + token + StringDecoder.decode(new byte[]{}, new byte[]{}) + encodedData + StringDecoder.decode(new byte[]{}, new byte[]{}) + encodedExtra + StringDecoder.decode(new byte[]{}, new byte[]{}) + encodedSign + StringDecoder.decode(new byte[]{}, new byte[]{}) + clientType + StringDecoder.decode(new byte[]{}, new byte[]{}) + sdkVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + channel + StringDecoder.decode(new byte[]{}, new byte[]{}) + serial + StringDecoder.decode(new byte[]{}, new byte[]{}) + iccid + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceModel + StringDecoder.decode(new byte[]{}, new byte[]{}) + callbackUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + ipAddress + StringDecoder.decode(new byte[]{}, new byte[]{}) + userAgent + StringDecoder.decode(new byte[]{}, new byte[]{}) + networkType + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + platform + StringDecoder.decode(new byte[]{}, new byte[]{}) + body + StringDecoder.decode(new byte[]{}, new byte[]{}) + reserved1 + StringDecoder.decode(new byte[]{}, new byte[]{}) + reserved2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + remark + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra;
    }

    public void setReserved1(String reserved1) {
        // Both reserved setters map null to "" like the base setters.
        this.reserved1 = emptyIfNull(reserved1);
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = emptyIfNull(reserved2);
    }
}
