/*
 * Fetches one string value from a remote JSON endpoint over HTTP, and holds a shared token plus
 * two strings decoded once when the class loads. fetchValue builds the request address from
 * decoded pieces and its two arguments. It reads the whole response body, parses it as a JSON
 * object and returns one field of it. Any failure yields null instead of an exception.
 */
package app.bridge.net;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ApiClient {
    static {
        // the decoded value is discarded
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final ApiClient INSTANCE = new ApiClient();
    public static final String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String suffix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Static and mutable, so setToken on any instance changes what every getToken call returns; it
     * starts as an empty string.
     */
    public static String token = "";
    public static final String FALLBACK = null;

    public final String getToken() {
        return token;
    }

    public final void setToken(String value) {
        token = value;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getSuffix() {
        return suffix;
    }

    public final String fetchValue(String code, String snippet) {
        // The pieces are joined with no separator or URL-encoding added, so code and snippet land
        // in the address exactly as passed.
        String path = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + snippet;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            if (conn == null) {
                throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // For a non-HTTP address this cast throws ClassCastException, which the catch below
            // turns into FALLBACK.
            HttpURLConnection urlConnection = (HttpURLConnection) conn;
            urlConnection.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            urlConnection.connect();
            // header names are read but not used
            for (String key : urlConnection.getHeaderFields().keySet()) {
            }
            InputStreamReader streamReader = new InputStreamReader(urlConnection.getInputStream());
            BufferedReader bufferReader = new BufferedReader(streamReader);
            String lines = "";
            while (true) {
                String readLine = bufferReader.readLine();
                if (readLine == null) {
                    return new JSONObject(lines).getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Lines are joined without line breaks; JSON parsing still works because
                // whitespace between tokens is optional.
                lines = lines + readLine;
            }
        } catch (Exception exception) {
            // Malformed addresses, I/O errors, non-JSON bodies and a missing key all end here, so
            // callers get null and cannot tell these cases apart.
            return FALLBACK;
        }
    }
}
