/*
 * Splits urls into scheme, host and port with java.net.URI and combines a possibly relative url
 * with a base url. resolve handles three prefix forms of url, taking the scheme from getScheme and
 * host and port from getHost and getPort. getHost falls back to stripScheme when URI yields no
 * host. Parse failures are swallowed and turned into fallback values rather than exceptions.
 */
package app.net.sync.util;

import android.text.TextUtils;

import java.net.URI;

import app.util.codec.ByteStringDecoder;

public class UrlUtils {

    /**
     * Keeps the decoded default when url is empty or unparsable; URI.getScheme itself returns null
     * for a url without a scheme.
     */
    public final static String getScheme(String url) {
        String scheme =  ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        if (!TextUtils.isEmpty(url)) {
            try {
                scheme = new URI(url).getScheme();
            } catch (Exception e) {
            }
        }
        return scheme;
    }

    /**
     * Gives -1 for empty or unparsable input, matching URI.getPort's -1 when no explicit port is
     * present.
     */
    public static int getPort(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URI uri = new URI(url);
                return uri.getPort();
            } catch (Exception e) {
            }
        }
        return -1;
    }

    // Resolves url against baseUrl; url is returned unchanged when either is empty
    public final static String resolve(String baseUrl, String url) {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(url))
            return url;

        // A url with the first decoded prefix is returned as is; otherwise the base scheme is read
        // once for the branches below.
        if (url.startsWith( ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return url;
        } else {

            String scheme = getScheme(baseUrl);
            if (url.startsWith( ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                url = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + url;
            } else if (url.startsWith( ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {

                // Prefix with the base url's scheme, host and, if set, port
                String host = getHost(baseUrl);
                int port = getPort(baseUrl);
                String newHost = host;
                if (port > 0)
                    newHost += ( ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + port);

                url = (scheme +  ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + newHost + url);
            } else {
                // Append to the trimmed base url up to its last separator
                int index = baseUrl.indexOf( ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (index > 0)
                    baseUrl = baseUrl.substring(0, index);

                if (baseUrl.endsWith( ByteStringDecoder.decode(new byte[]{}, new byte[]{})) && baseUrl.length() > 1)
                    baseUrl = baseUrl.substring(0, (baseUrl.length() - 1));

                int i = baseUrl.lastIndexOf( ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // With no separator past index 0, url stays relative and is returned unchanged.
                if (i > 0){
                    url = (baseUrl.substring(0, (i + 1)) + url);
                }
            }
        }
        return url;
    }

    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        // Cut at the first '/' after the scheme part
        int index = url.indexOf(47, 8);
        if (index != -1) {
            url = url.substring(0, index);
        }
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (Exception e) {
        }
        String host = null;
        if (uri != null) {
            host = uri.getHost();
        }
        // When URI parsing fails or finds no host, the cut url minus any recognized scheme prefix
        // is returned instead.
        return host == null ? stripScheme(url) : host;
    }

    public static String stripScheme(String url) {
        if (url == null) {
            return null;
        }
        String url2 = url.trim();
        int index = 0;
        // Two decoded prefixes are checked in order and the length of the first match is skipped;
        // with neither, the trimmed url is returned whole.
        if (url2.startsWith( ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            index =  ByteStringDecoder.decode(new byte[]{}, new byte[]{}).length();
        } else if (url2.startsWith( ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            index =  ByteStringDecoder.decode(new byte[]{}, new byte[]{}).length();
        }
        try {
            return url2.substring(index);
        } catch (Exception e) {
            return url;
        }
    }

    public static boolean containsMarker(String content) {
        // Null or empty content gives false without searching.
        if (!TextUtils.isEmpty(content)) {
            return content.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}
