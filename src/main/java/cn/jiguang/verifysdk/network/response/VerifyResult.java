/*
 * Holds the parsed reply of a verification request. parse reads a status code, a request id and
 * hex cipher text from the JSON, then decrypts the cipher text with the caller's key through
 * AesUtil.decrypt. Depending on the status, it fills either token and phoneNumber or items from
 * the decrypted JSON, and the getters expose the results. Any failure is logged and swallowed,
 * which keeps the fields set before it.
 */
package cn.jiguang.verifysdk.network.response;

import cn.jiguang.verifysdk.crypto.rsa.AesUtil;
import cn.jiguang.verifysdk.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class VerifyResult {

    public String requestId;
    public String token;
    public String phoneNumber;
    public String cipherText;
    /**
     * Stays -1 only if the reply is not valid JSON. Otherwise it takes what optInt returns, which
     * is 0 when the key is absent.
     */
    public int statusCode = -1;
    /**
     * parse appends without clearing, so reusing an instance keeps entries from earlier replies.
     */
    public ArrayList<String> items = new ArrayList<>();

    public int getStatusCode() {
        return statusCode;
    }

    public void parse(String responseData, String aesKey) {
        JSONObject root = null;
        try {
            root = new JSONObject(responseData);

            statusCode = root.optInt(ByteStringDecoder.decode(new byte[]{58, -32, 59, -16, 36, -15}, new byte[]{}));
            requestId = root.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            cipherText = root.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Decryption runs for every status, before the branch. AesUtil.decrypt returns null on
            // failure instead of throwing.
            String plainText = AesUtil.decrypt(cipherText, aesKey);
            if (statusCode == 0) {
                JSONObject contentJson = new JSONObject(plainText);
                token = contentJson.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                phoneNumber = contentJson.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (statusCode == 30002) {
                // Status 30002 copies every element of an array in the decrypted JSON into items
                // as strings. Any status other than 0 and 30002 leaves token, phoneNumber and
                // items unchanged.
                JSONObject contentJson = new JSONObject(plainText);
                JSONArray phoneNumArray
                        = contentJson.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // optJSONArray returns null when the key is absent or holds no array, and the
                // length call then throws into the catch.
                for (int i = 0; i < phoneNumArray.length(); i++) {
                    String item = phoneNumArray.optString(i);
                    items.add(item);
                }
            }
        } catch (Throwable e) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the live list, so the caller's changes show up in this object.
     */
    public ArrayList<String> getItems() {
        return items;
    }
}
