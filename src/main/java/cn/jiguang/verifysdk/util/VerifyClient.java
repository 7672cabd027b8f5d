/*
 * Sends one encrypted verification request over HTTP and returns a status code paired with the
 * reply text. A static block loads the RSA public key once for all instances, and the constructor
 * prepares the shared request settings. verify draws a random nonce and RSA-encrypts it,
 * AES-encrypts the message, sets headers, posts, then reads a JSON reply and can decrypt it with
 * the same nonce.
 */
package cn.jiguang.verifysdk.util;

import android.util.Base64;
import android.util.Pair;

import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.verifysdk.test.EventReporter;

public class VerifyClient {

    /**
     * Stays null if loading the stored key throws, because the static block swallows every
     * Throwable.
     */
    public static RSAPublicKey publicKey;
    public RequestParams connection;

    static {
        try {
            byte[] bytes = RsaUtil.decodeStoredKey();
            publicKey =
                RsaUtil.parsePublicKey(bytes);
        } catch (Throwable ignored) {
        }
    }

    public VerifyClient(String migateUrl) {
        connection = new RequestParams(migateUrl);
        // This 15-second timeout holds only until verify raises both timeouts to 30 seconds.
        connection.setConnectTimeout(15 * 1000);
        connection.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        connection.putHeader(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns exactly minLen characters, each picked by SecureRandom from the decoded alphabet, so
     * minLen 0 gives an empty string.
     */
    public static String randomString(int minLen) {
        String chars = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < minLen; ++i) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /**
     * 发起验证请求
     */
    public Pair<Integer, String> verify(final String appKey, final String verifyMsg,
                                        boolean serverAes, final cn.jiguang.verifysdk.auth.VerifyManager.Listener2 listener) {

        try {

            EventReporter.verbose(5002, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appKey);

            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appKey + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + verifyMsg);

            // The same nonce goes into the RSA header, the AES encryption and the reply
            // decryption, so all three must use this one value.
            String nonceStr = randomString(16);
            String encodedNonce = RsaUtil.encrypt(nonceStr, publicKey);
            // Radix 32 shortens the millisecond clock, e.g. 1024 ms becomes "100".
            String timestamp = Long.toString(System.currentTimeMillis(), 32);
            String key = timestamp + appKey;
            String payload = AesCbcCipher.encrypt(key, verifyMsg, nonceStr);

            String auth = verifyMsg + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encodedNonce;
            // Flag 2 is Base64.NO_WRAP, which keeps the header value on a single line.
            connection.putHeader(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Base64.encodeToString(auth.getBytes(), 2));
            // The length is counted in bytes of the platform default charset, not in characters.
            connection.putHeader(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                String.valueOf(payload.getBytes().length));

            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);

            // The listener's start and stop callbacks bracket the network exchange and are skipped
            // when the listener is null.
            ResultInfo result = HttpUtils2.post(connection, payload, new HttpUtils2.Listener2() {
                @Override
                public void onBeforeSend() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onAfterReceive() {
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            });

            int code = result.getCode();
            String resp = result.getMessage();

            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + resp);

            // If the reply is not JSON or lacks the integer field, the raw HTTP code and body are
            // returned unchanged.
            try {
                JSONObject json = new JSONObject(resp);
                code = json.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                resp = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable ignored) {
                return new Pair<>(code, resp);
            }

            // Decryption runs only when serverAes is set, and a null result falls back to the
            // plain field text.
            String decontent = null;
            if (serverAes) {
                decontent = AesCbcCipher.decrypt(resp, verifyMsg, nonceStr);
            }
            if (decontent != null) {
                return new Pair<>(code, decontent);
            } else {
                return new Pair<>(code, resp);
            }

        } catch (Exception e) {
            // Caught exceptions become code -1 with the exception text, but an Error still
            // propagates.
            return new Pair<>(-1, e.toString());
        }

    }

}
