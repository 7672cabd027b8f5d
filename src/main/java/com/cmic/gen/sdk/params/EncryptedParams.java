/*
 * Wraps a RequestParams for transmission as an encrypted envelope. When encrypted is set, toJson
 * puts the encrypted key, the Base64 IV, the AES ciphertext of params.toString() and keyId;
 * otherwise it returns an empty object. Signing is delegated to the wrapped params, so setParams
 * must come before getSign.
 */
package com.cmic.gen.sdk.params;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

import com.cmic.gen.sdk.cache.AesUtil;

/**
 * 加密参数包装类。
 */
public class EncryptedParams extends BaseParams {
    public byte[] iv;
    public byte[] key;
    public RequestParams params;
    public String keyId;
    public String encryptedKey;
    public boolean encrypted = false;

    @Override
    public String getSign() {
        return params.getSign();
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    @Override
    public String buildSignSource(String timestamp) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        // With encrypted left at its default of false, the result has no entries.
        if (encrypted) {
            try {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encryptedKey);
                // Base64.DEFAULT output ends with a line terminator, so the stored IV string
                // carries a trailing newline.
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Base64.encodeToString(iv, Base64.DEFAULT));
                // The plaintext is params.toString(), so the payload layout is whatever the
                // wrapped subclass's toString produces; key and iv must both be set before this
                // call.
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AesUtil.encrypt(key, params.toString(), iv));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), keyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    public RequestParams getParams() {
        return params;
    }
}
