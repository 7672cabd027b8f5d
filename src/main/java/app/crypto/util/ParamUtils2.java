/*
 * Builds a query text from a parameter map and signs or verifies it through RsaSigner. Entries are
 * written in the map's own iteration order as key, a decoded string, value and another decoded
 * string, and a trailing decoded string is then cut off. Because iteration order decides the text,
 * signer and verifier must iterate their entries in the same order. sign and verify first remove
 * one decoded key from the caller's map, so the map is changed by the call.
 */
package app.crypto.util;

import app.util.codec.ByteStringDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ParamUtils2 {
    static {
        ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{});
        ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{});
    }

    /**
     * Returns everything before the last occurrence of token, dropping the token and anything
     * after it, e.g. "ab-cd-ef" with "-" gives "ab-cd"; null or empty input, or an absent token,
     * returns str unchanged.
     */
    public static String stripLastOccurrence(String str, String token) {
        if (isEmpty(str) || isEmpty(token))
            return str;

        int index = str.lastIndexOf(token);
        if (index == -1)
            return str;

        return str.substring(0, index);
    }

    public static String toQuery(Map<String, String> params) {
        // A null map yields an empty string rather than an exception.
        if (params == null)
            return "";

        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buffer.append(entry.getKey());
            buffer.append(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

            buffer.append(entry.getValue());
            buffer.append(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }

        String result = buffer.toString();
        if (result.endsWith(ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{}))) {
            result = stripLastOccurrence(result, ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }

        return result;
    }

    public static String sign(Map<String, String> params, String b64Key) {
        // Removes one decoded key from the caller's map before building the text, so that entry is
        // left out of what gets signed and is gone from the map afterwards.
        params.remove(ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        String query = toQuery(params);

        return RsaSigner.sign(query, StandardCharsets.UTF_8, b64Key);
    }

    public static boolean isEmpty(CharSequence soruce) {
        return soruce == null || soruce.length() == 0;
    }

    public static boolean verify(Map<String, String> params, String b64Key, String b64Sign) {
        // Also removes a decoded key from the caller's map, then checks b64Sign against the
        // rebuilt text with the public key in b64Key.
        params.remove(ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        String query = toQuery(params);

        return RsaSigner.verify(query, StandardCharsets.UTF_8, b64Key, b64Sign);
    }
}
