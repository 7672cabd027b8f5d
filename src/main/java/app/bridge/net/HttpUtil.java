/*
 * Sends an HTTP request with a text body and returns the response as one string. The overloads
 * narrow down in steps: the three-argument post fills in a fixed content type, and the
 * four-argument post picks a charset from the base address. The five-argument post joins base and
 * path with a decoded separator, and send does the network work. The same charset encodes the
 * request body and decodes the reply.
 */
package app.bridge.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util.codec.ByteStringDecoder;

public class HttpUtil {
    public static String post(String baseUrl, String path, String body) throws IOException {
        String contentType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        return post(baseUrl, path, contentType, body);
    }

    public static String post(String baseUrl, String path, String contentType, String body) throws IOException {
        String defaultCharset = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // Only the base address decides the charset; path, body and content type play no part in
        // the choice.
        boolean markerFound = baseUrl.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String charset = markerFound ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : defaultCharset;
        return post(baseUrl, path, contentType, body, charset);
    }

    public static String post(String baseUrl, String path, String contentType, String body, String charset) throws IOException {
        return send(baseUrl + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + path, contentType, body, charset);
    }

    /**
     * Nothing is caught here: malformed addresses, unsupported charsets and I/O failures all
     * propagate to the caller. A non-HTTP address fails the cast with an unchecked
     * ClassCastException.
     */
    public static String send(String fullUrl, String contentType, String body, String charset) throws IOException {
        Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), fullUrl);
        URL url = new URL(fullUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        connection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), contentType);
        connection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        // The body is fully written and the stream closed before the response is read, because
        // HttpURLConnection sends the request once output is finished.
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(body.getBytes(charset));
        out.flush();
        out.close();
        connection.connect();
        // header names are read but not used
        for (String str : connection.getHeaderFields().keySet()) {
        }
        InputStreamReader reader = new InputStreamReader(connection.getInputStream(), charset);
        BufferedReader reader2 = new BufferedReader(reader);
        // Reply lines are concatenated without breaks, so a multi-line reply comes back as one
        // line.
        String result = "";
        while (true) {
            String readLine = reader2.readLine();
            if (readLine == null) {
                reader2.close();
                return result;
            }
            result = result + readLine;
        }
    }
}
