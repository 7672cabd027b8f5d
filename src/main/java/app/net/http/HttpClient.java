/*
 * Sends one HTTP request per call over HttpURLConnection and returns the response headers and
 * fully read body, or null on any failure. execute asks getProxy whether to use a proxy; getProxy
 * calls getNetworkName to inspect the active network and only then reads the proxy host and port
 * from system properties. Cookies live in the shared static COOKIE_MANAGER: cookies stored for a
 * URI are sent as one request header, and cookies from a named response header are added back, so
 * later calls to the same URI reuse them. HttpRequest carries url, headers and body in, and
 * HttpResponse carries headers and body out.
 */
package app.net.http;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.net.connectivity.ConnectivityHelper;
import app.net.logging.Logger;
import app.util.codec.ByteStringDecoder;

public final class HttpClient {
    public static final String USER_AGENT = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONTENT_TYPE = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Process-wide cookie store shared by every execute call; execute reads from and writes to it
     * directly rather than through a connection handler.
     */
    public static final CookieManager COOKIE_MANAGER = new CookieManager();

    /**
     * For an available network that is not Wi-Fi, returns the lowercased extra info. Wi-Fi, an
     * unavailable or absent network, and any exception each return a fixed decoded string instead.
     * A null extra info throws inside the try and so also ends in the catch branch. getProxy
     * decides on this result.
     */
    public static String getNetworkName(final Context context) {
        try {
            final NetworkInfo networkInfo = ConnectivityHelper.getNetworkInfo(null, context);
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // 1 is ConnectivityManager.TYPE_WIFI
            if (networkInfo.getType() != 1) {
                return networkInfo.getExtraInfo().toLowerCase();
            }
        }
        catch (Exception ex) {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
    /**
     * Returns null when context is null or when any step throws, including HTTP error statuses,
     * for which getInputStream throws. The error is logged and not rethrown, so callers must check
     * for null.
     */
    public static HttpResponse execute(final Context context, final HttpRequest httpRequest) {
        if (context == null) {
            return null;
        }
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            Logger.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + httpRequest);
            final URL url = new URL(httpRequest.url);
            final Proxy proxy = getProxy(context);
            Logger.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + proxy);
            // With a null proxy the connection uses the platform's default routing.
            httpURLConnection = (HttpURLConnection)((proxy == null) ? url.openConnection() : url.openConnection(proxy));
            // Sets a JVM-wide system property on every call, so it affects all connections in the
            // process, not only this one.
            System.setProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (httpURLConnection instanceof HttpsURLConnection) {
                final HttpsURLConnection httpsURLConnection = (HttpsURLConnection)httpURLConnection;
            }
            // Cookies already stored for this exact URI are joined into one header value. toURI
            // throws for a URL that is not a valid URI, which ends the call with null.
            if (HttpClient.COOKIE_MANAGER.getCookieStore().get(url.toURI()).size() > 0) {
                httpURLConnection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.join(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), HttpClient.COOKIE_MANAGER.getCookieStore().get(url.toURI())));
            }
            // Connecting may take up to 20 s and each read up to 30 s; a timeout throws and the
            // call returns null.
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), HttpClient.USER_AGENT);
            // A non-null, non-empty body selects the first method and the extra fixed headers. A
            // null or zero-length body selects the other method and no body is written.
            if (httpRequest.body != null && httpRequest.body.length > 0) {
                httpURLConnection.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                httpURLConnection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), HttpClient.CONTENT_TYPE);
                httpURLConnection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                httpURLConnection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                httpURLConnection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            else {
                httpURLConnection.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Caller headers are applied last, so setRequestProperty replaces any same-named
            // header set above. Entries with a null key are skipped.
            if (httpRequest.headers != null) {
                for (final Map.Entry<String, String> entry : httpRequest.headers.entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            httpURLConnection.setDoInput(true);
            // Output is enabled, and the body written, only when the method actually set matches
            // this decoded name. setDoOutput has to come before getOutputStream.
            if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(httpURLConnection.getRequestMethod())) {
                httpURLConnection.setDoOutput(true);
            }
            if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(httpURLConnection.getRequestMethod())) {
                bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
                bufferedOutputStream.write(httpRequest.body);
                bufferedOutputStream.flush();
            }
            // Opening the input stream completes the exchange, and the whole body is then buffered
            // in memory.
            inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            final byte[] bytes = readBytes(inputStream);
            final Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
            String statusLine;
            // getHeaderFields keeps the status line under the null key; its entries are joined
            // into one string.
            if (headerFields != null && headerFields.get(null) != null) {
                statusLine = TextUtils.join(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), headerFields.get(null));
            }
            else {
                statusLine = null;
            }
            final List<String> list = headerFields.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (list != null) {
                // Only the first cookie parsed from each header value is stored. HttpCookie.parse
                // throws on a malformed value, which aborts the whole call with null.
                for (final String cookieHeader : list) {
                    final List<HttpCookie> cookies = HttpCookie.parse(cookieHeader);
                    if (cookies == null || cookies.isEmpty()) {
                        continue;
                    }
                    HttpClient.COOKIE_MANAGER.getCookieStore().add(url.toURI(), cookies.get(0));
                }
            }
            return new HttpResponse(headerFields, statusLine, bytes);
        }
        catch (Throwable t) {
            Logger.logError(t);
            return null;
        }
        finally {
            // Runs on both success and failure. Each close has its own guard, so one failing close
            // does not skip the rest.
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                }
                catch (Throwable ignored) {}
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Throwable ignored) {}
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                }
                catch (Throwable ignored) {}
            }
        }
    }
    
    /**
     * Reads until end of stream in chunks of at most 1024 bytes. For example, a 2500-byte body can
     * arrive as reads of 1024, 1024 and 452 bytes, and the fourth read returns -1. The caller owns
     * the stream and closes it.
     */
    public static byte[] readBytes(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        while (true) {
            final int read = inputStream.read(buffer, 0, 1024);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }
    
    /**
     * Returns null, meaning a direct connection, when the network name is non-null and lacks the
     * decoded marker. Otherwise it builds an HTTP proxy from system properties. An empty or
     * missing host gives null; a missing or non-numeric port makes parseInt throw, which is caught
     * and also gives null.
     */
    public static Proxy getProxy(final Context context) {
        final String networkName = getNetworkName(context);
        if (networkName != null && !networkName.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return null;
        }
        Proxy proxy = null;
        try {
            final String proxyHost = System.getProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            final String proxyPort = System.getProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(proxyHost)) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
            }
        }
        catch (Throwable t) {
            proxy = null;
        }
        return proxy;
    }
    
    /**
     * Holds the request fields; the map and the array are stored by reference, not copied.
     */
    public static final class HttpRequest
    {
        public final String url;
        public final byte[] body;
        public final Map<String, String> headers;
        public HttpRequest(final String url, final Map<String, String> headers, final byte[] body) {
            this.url = url;
            this.body = body;
            this.headers = headers;
        }
        
        @Override
        public String toString() {
            // The formatted text holds only url and headers, so the body never reaches the log
            // line in execute.
            return String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.url, this.headers);
        }
    }
    
    public static final class HttpResponse
    {
        public final Map<String, List<String>> headers;
        public final byte[] body;
        
        /**
         * headers is the map from getHeaderFields, with the status line under its null key.
         */
        public HttpResponse(final Map<String, List<String>> headers, final String statusLine, final byte[] body) {
            this.headers = headers;
            this.body = body;
        }
    }
}
