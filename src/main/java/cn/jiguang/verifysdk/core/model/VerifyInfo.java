/*
 * Mutable holder for seven values: four strings (appKey, sign, token, nonce), two ints (code,
 * retries) and a long timestamp, exposed both as public fields and through accessors, with
 * toString rendering all of them as one line.
 */
package cn.jiguang.verifysdk.core.model;

import lib.app.util.codec.StringDecoder;

public class VerifyInfo {
    public String appKey;
    public String sign;
    public String token;
    /**
     * token has no getter or setter in this class; it is read and written only through the public
     * field.
     */
    public String nonce;
    public int code;
    public int retries;
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getCode() {
        return code;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getRetries() {
        return retries;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSign() {
        return sign;
    }

    public String getNonce() {
        return nonce;
    }

    @Override
    public String toString() {
        // Each field is preceded by a label from StringDecoder.decode; the four String fields get
        // a trailing single quote and the numbers do not, and a closing brace ends the text. Null
        // String fields print as "null" through string concatenation.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + appKey + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + sign + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + token + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + nonce + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + code +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + retries +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp +
                '}';
    }
}
