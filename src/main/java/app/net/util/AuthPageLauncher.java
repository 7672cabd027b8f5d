/*
 * Builds a signed authentication query string from an id, a data string and a payload, and reads
 * authentication values back out of HTTP response headers. Each signing overload ends in the
 * byte-array buildUrl, which checksums the payload and the data, hashes the id, encrypts the
 * combined text with the key and URL-encodes the id and signature. The header parsers split each
 * matching header value with parseParams, replace the process-wide default cookie handler and
 * URL-decode the token. The two-argument parser also decrypts the data field and checks it with
 * splitToken.
 */
package app.net.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.n.account.core.exception.AuthFailureError;

import app.util.codec.ByteStringDecoder;
import app.device.util.HashUtils;
import app.sdk.account.core.data.MessageRecord;

public class AuthPageLauncher {
    /**
     * Name of the key parameter; parseHeaders(Headers, String) uses it to read the raw key from a
     * header and as the map key for the verified, decoded key.
     */
    public static final String PARAM_KEY = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These names serve both as query parameter names and as keys of the maps the header parsers
     * return; PARAM_TIMESTAMP is only written by the code, never read from a header.
     */
    public static final String PARAM_DATA;
    public static final String PARAM_TOKEN;
    public static final String PARAM_TIMESTAMP;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        PARAM_DATA = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        PARAM_TOKEN = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        PARAM_TIMESTAMP = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String buildUrl(Context context, String key, String id, String data, String payload, boolean urlDecode) throws AuthFailureError {
        String decodedPayload;
        // If the named encoding is unsupported, the raw payload is used instead of failing.
        if (urlDecode) {
            try {
                decodedPayload = URLDecoder.decode(payload, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (UnsupportedEncodingException e) {
                decodedPayload = payload;
            }
        } else {
            decodedPayload = payload;
        }
        // getBytes() uses the platform default charset, whereas the MessageRecord overload names
        // its charset, so the same text can checksum differently on the two paths.
        return buildUrl(context, key, id, data, decodedPayload.getBytes());
    }

    public static String buildUrl(Context context, String key, String id, String data, byte[] payload) throws AuthFailureError {
        String encodedId;
        String sign;
        String encodedSign;
        // Empty id or data yields null, while a negative checksum or a null hash below throws
        // AuthFailureError.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(data)) {
            return null;
        }
        // A negative checksum counts as failure, so both checksums are non-negative when they
        // reach the XOR.
        long payloadChecksum = ChecksumUtil.checksum(payload);
        if (payloadChecksum < 0) {
            throw new AuthFailureError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String hash = HashUtils.hashString(id);
        if (hash == null) {
            throw new AuthFailureError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long dataChecksum = ChecksumUtil.checksum(data.getBytes());
        if (dataChecksum < 0) {
            throw new AuthFailureError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The signed text combines both checksums with the hash of the id
        String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // Because both checksums are non-negative, so is their XOR: a data checksum of 5 and a
        // payload checksum of 3 give 6, appended as decimal text between the decoded prefix and
        // the id hash.
        sign = ActivityLauncher.encrypt(prefix + (dataChecksum ^ payloadChecksum) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + hash, key);
        if (sign == null) {
            return null;
        }
        try {
            encodedId = URLEncoder.encode(id, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            encodedSign = URLEncoder.encode(sign, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // Guards against an empty encoding result, so the returned string never carries an empty
        // id or signature.
        if (TextUtils.isEmpty(encodedId) || TextUtils.isEmpty(encodedSign)) {
            return null;
        }
        // The key parameter name comes first, then decoded connector text, the URL-encoded id,
        // further decoded text and the URL-encoded signature.
        return PARAM_KEY + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encodedId + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encodedSign;
    }

    public static String buildUrl(Context context, MessageRecord record, String payload) throws AuthFailureError {
        // Unlike the byte overload, missing record fields throw AuthFailureError rather than
        // returning null; payload must be non-null because getBytes is called on it.
        if (record == null) {
            throw new AuthFailureError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String id = StringDecoder.getId(record);
        String key = StringDecoder.getKey(record);
        String data = StringDecoder.getData(record);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            throw new AuthFailureError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return buildUrl(context, key, id, data, payload.getBytes(Charset.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
    }

    public static Map<String, String> parseParams(String query) {
        if (TextUtils.isEmpty(query)) {
            return Collections.emptyMap();
        }
        try {
            // Only pairs that split into exactly two pieces are kept, so a pair without the
            // delimiter or with it repeated is dropped, as is one ending in it, since String.split
            // drops trailing empty strings. A later duplicate key overwrites an earlier one.
            String[] pairs = query.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            HashMap hashMap = new HashMap();
            for (int i = 0; i < pairs.length; i++) {
                if (!TextUtils.isEmpty(pairs[i])) {
                    String[] keyValue = pairs[i].split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (keyValue != null && keyValue.length == 2) {
                        hashMap.put(keyValue[0], keyValue[1]);
                    }
                }
            }
            return hashMap;
        } catch (Exception e) {
            // Any exception discards the pairs already parsed and gives an empty map.
            return Collections.emptyMap();
        }
    }

    public static Map<String, String> parseHeaders(Headers headers) {
        List<String> values;
        HashMap hashMap = new HashMap();
        // Every value of the decoded header name is scanned; when several carry a token, the last
        // one wins.
        if (!(headers == null || (values = headers.values(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) == null)) {
            for (String next : values) {
                String token = TextUtils.isEmpty(next) ? null : parseParams(next).get(PARAM_TOKEN);
                if (!TextUtils.isEmpty(token)) {
                    hashMap.put(PARAM_TOKEN, token);
                }
            }
        }
        // Drop any cookies held by the default cookie handler
        CookieManager cookieManager = new CookieManager();
        // Installing the new manager as the JVM-wide default means code that later calls
        // CookieHandler.getDefault gets this empty store instead of the previous handler.
        CookieHandler.setDefault(cookieManager);
        cookieManager.getCookieStore().removeAll();
        String storedToken = (String) hashMap.get(PARAM_TOKEN);
        // The result holds only the URL-decoded token, or is null when no header carried one or
        // decoding fails.
        if (storedToken != null) {
            try {
                hashMap.put(PARAM_TOKEN, URLDecoder.decode(storedToken, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                return hashMap;
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    public static Map<String, String> parseHeaders(Headers headers, String verifyKey) {
        List<String> values;
        HashMap hashMap = new HashMap();
        if (!(headers == null || (values = headers.values(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) == null)) {
            for (String next : values) {
                // As in the one-argument parser, a later header value overrides earlier ones for
                // the same field.
                String key = TextUtils.isEmpty(next) ? null : (String) parseParams(next).get(PARAM_KEY);
                String data = TextUtils.isEmpty(next) ? null : (String) parseParams(next).get(PARAM_DATA);
                String token = TextUtils.isEmpty(next) ? null : (String) parseParams(next).get(PARAM_TOKEN);
                if (!TextUtils.isEmpty(key)) {
                    hashMap.put(PARAM_KEY, key);
                }
                if (!TextUtils.isEmpty(data)) {
                    hashMap.put(PARAM_DATA, data);
                }
                if (!TextUtils.isEmpty(token)) {
                    hashMap.put(PARAM_TOKEN, token);
                }
            }
        }
        // Drop any cookies held by the default cookie handler
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        cookieManager.getCookieStore().removeAll();
        String storedData = (String) hashMap.get(PARAM_DATA);
        String storedKey = (String) hashMap.get(PARAM_KEY);
        String storedToken = (String) hashMap.get(PARAM_TOKEN);
        // Unlike the one-argument parser, an unsupported encoding leaves the raw token in place
        // instead of returning null.
        if (storedToken != null) {
            try {
                hashMap.put(PARAM_TOKEN, URLDecoder.decode(storedToken, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Without both key and data, the map is returned unverified, so a caller can receive a
        // token-only map; an empty map becomes null.
        if (hashMap.get(PARAM_KEY) == null || hashMap.get(PARAM_DATA) == null) {
            return hashMap.size() == 0 ? null : hashMap;
        }
        try {
            // The data is URL-decoded, then decrypted with verifyKey; storedKey is still the raw
            // header value and is URL-decoded inside splitToken.
            String verify = ActivityLauncher.decrypt(URLDecoder.decode(storedData, ByteStringDecoder.decode(new byte[]{}, new byte[]{})), verifyKey);
            if (verify == null) {
                return null;
            }
            String[] splitToken = splitToken(verify, storedKey);
            if (splitToken == null) {
                return null;
            }
            // On success, PARAM_KEY is replaced by the decoded key and PARAM_TIMESTAMP is added,
            // while PARAM_DATA keeps the raw header text.
            hashMap.put(PARAM_TIMESTAMP, splitToken[1]);
            hashMap.put(PARAM_KEY, splitToken[0]);
            return hashMap;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String[] splitToken(String verified, String encodedKey) {
        // The decrypted text must split into at least two pieces, a hash and a timestamp; any
        // further pieces are ignored.
        String[] split = verified.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (split == null || split.length < 2) {
            return null;
        }
        String expectedHash = split[0];
        String timestamp = split[1];
        String decoded;
        try {
            decoded = URLDecoder.decode(encodedKey, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
        if (TextUtils.isEmpty(decoded)) {
            return null;
        }
        // Verification passes only when hashing the decoded key reproduces the first piece and the
        // second piece has only digits; the result is {decoded key, timestamp}.
        if (expectedHash.equals(HashUtils.hashString(decoded)) && TextUtils.isDigitsOnly(timestamp)) {
            return new String[]{decoded, timestamp};
        }
        return null;
    }
}
