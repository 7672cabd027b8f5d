/*
 * Performs one HTTP or HTTPS exchange for a request and reports it as an ErrorResult or a
 * ResultCode. For FullParams and EncryptedParams requests it may swap the host for an address
 * stored in settings, while keeping TLS checks tied to the original host name. The connection is
 * opened on the request's Network when one is set and given headers, timeouts and a socket
 * factory. An optional body is then written and the response is read as text. Failures are logged
 * and added to the settings' throwables list, and the callback is called from the finally block,
 * so both success and failure reach it.
 */
package com.cmic.gen.sdk.c.request;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.cmic.gen.sdk.KeyTables;
import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.error.ErrorResult;
import com.cmic.gen.sdk.error.ResponseCallback;
import com.cmic.gen.sdk.error.ResultCode;
import com.cmic.gen.sdk.params.BaseParams;
import com.cmic.gen.sdk.params.EncryptedParams;
import com.cmic.gen.sdk.params.FullParams;
import com.cmic.gen.sdk.request.BaseRequest;
import com.cmic.gen.sdk.request.TokenRequest;
import com.cmic.gen.sdk.ssl.LegacyTlsSocketFactory;
import com.cmic.gen.sdk.ssl.NetworkBoundSslSocketFactory;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import static app.util.codec.ByteStringDecoder.decode;

public class HttpRequestExecutor implements RequestHandler {

    /**
     * Created lazily and then reused for HTTPS requests without an override. It keeps the settings
     * that were passed when it was first created.
     */
    public static LegacyTlsSocketFactory sharedSslFactory;

    @TargetApi(21)
    @Override
    public void execute(BaseRequest request, ResponseCallback callback, SettingsStore settings) {
        StringBuilder builder = new StringBuilder();
        int responseCode = -1;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        ErrorResult result = null;
        boolean networkFailed = false;
        DebugLog.logDebug(decode(new byte[]{}, new byte[]{}),
                decode(new byte[]{}, new byte[]{}) + request.getContent());

        try {

            String urlStr = request.getContent();
            URL endpoint = new URL(urlStr);
            String rawHost = endpoint.getHost();

            BaseParams config = request.getConfig();
            boolean isFullParams = config instanceof FullParams || config instanceof EncryptedParams;

            String stableIp = isFullParams ? settings.getString(decode(new byte[]{}, new byte[]{})) : null;
            // The override applies only to FullParams or EncryptedParams configs and only when the
            // stored value is non-empty; otherwise the URL stays unchanged.
            boolean useIpOverride = isFullParams && !TextUtils.isEmpty(stableIp);
            if (useIpOverride) {
                endpoint = new URL(urlStr.replaceFirst(rawHost, stableIp));
            }

            URLConnection rawConn;
            // Opening through the request's Network, such as the cellular one bound by
            // NetworkCheckTask, sends traffic over that network instead of the default route.
            if (request.getNetwork() != null) {
                DebugLog.logDebug(decode(new byte[]{}, new byte[]{}),
                        decode(new byte[]{}, new byte[]{}) + endpoint);
                rawConn = request.getNetwork().openConnection(endpoint);
            } else {
                DebugLog.logDebug(decode(new byte[]{}, new byte[]{}),
                        decode(new byte[]{}, new byte[]{}) + endpoint);
                rawConn = endpoint.openConnection();
            }

            connection = (HttpURLConnection) rawConn;

            Map<String, String> params = request.getParams();
            // Each entry of getParams becomes a request header.
            if (params != null) {
                Set<String> keys = params.keySet();
                for (Iterator<String> ki = keys.iterator(); ki.hasNext();) {
                    String header = ki.next();
                    connection.addRequestProperty(header, params.get(header));
                }
            }

            boolean isHttps = connection instanceof HttpsURLConnection;
            if (isHttps && (config instanceof FullParams || config instanceof EncryptedParams)) {
                // The URL now names an address, not the host. So the original host is sent as a
                // request property, and the socket factory and hostname check are rebound so that
                // TLS still targets that host.
                if (useIpOverride) {
                    DebugLog.logDebug(decode(new byte[]{}, new byte[]{}),
                            decode(new byte[]{}, new byte[]{}) + rawHost);
                    connection.setRequestProperty(decode(new byte[]{}, new byte[]{}), rawHost);
                    DebugLog.logDebug(decode(new byte[]{}, new byte[]{}),
                            decode(new byte[]{}, new byte[]{}));

                    ((HttpsURLConnection) connection).setSSLSocketFactory(
                            new NetworkBoundSslSocketFactory((HttpsURLConnection) connection, request.getNetwork(), settings));

                    final String expectedHost = rawHost;
                    ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // The hostname argument is the address from the rewritten URL. The
                            // default verifier is asked about expectedHost instead, which matches
                            // the certificate against the original name.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(expectedHost, session);
                        }
                    });
                } else {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(getSslSocketFactory(config, settings));
                }
            }

            connection.setDoInput(true);
            // Redirects are not followed, so 301 and 302 reach the callback as results that
            // FallbackRequestHandler can turn into a new request.
            connection.setInstanceFollowRedirects(false);
            // Connecting and reading each time out after 5000 ms. A timeout lands in the catch
            // block as code 102102.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDefaultUseCaches(false);
            String httpMethodToExecute = request.getSessionId();
            connection.setRequestMethod(httpMethodToExecute);
            connection.setDoOutput(true);

            // For a TokenRequest the connection is opened before prepareRequest runs, so that step
            // happens on a live connection and before any body is written.
            if (request instanceof TokenRequest) {
                connection.connect();
                ((TokenRequest) request).prepareRequest(settings);
            }

            // A body is written only when the method name from getSessionId ends with the suffix
            // returned by decode.
            if (httpMethodToExecute.endsWith(decode(new byte[]{}, new byte[]{}))) {
                outputStream = connection.getOutputStream();
                outputStream.write(request.getResponseData().getBytes(decode(new byte[]{}, new byte[]{})));
                outputStream.flush();
            }

            // For status codes of 400 and above, HttpURLConnection makes getInputStream throw.
            // Such responses therefore end in the catch block, where their status is replaced by
            // 102102 or 200050.
            responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] readData = new byte[2048];
            int bytesReadLength = -1;
            // Reads 2048-byte chunks until read returns -1 at the end of the stream, appending
            // each chunk as text.
            while ((bytesReadLength = inputStream.read(readData)) > 0) {
                builder.append(new String(readData, 0, bytesReadLength, decode(new byte[]{}, new byte[]{})));
            }
            result = new ErrorResult(responseCode, connection.getHeaderFields(), builder.toString());
        } catch (Exception ex) {
            networkFailed = true;
            ex.printStackTrace();
            DebugLog.logError(decode(new byte[]{}, new byte[]{}),
                    decode(new byte[]{}, new byte[]{}) + request.getContent());
            // 记录网络异常信息
            settings.getSettings().throwables.add(ex);
            // An EOFException maps to 200050 and every other exception to 102102, so any exception
            // ends in onError below.
            if (ex instanceof EOFException) {
                responseCode = 200050;
            } else {
                responseCode = 102102;
            }

            // An unknown host on a FullParams or EncryptedParams request stores the value from
            // buildEndpoint in settings.
            if (ex instanceof UnknownHostException && (request.getConfig() instanceof FullParams || request.getConfig() instanceof EncryptedParams)) {
                settings.putString(decode(new byte[]{}, new byte[]{}), buildEndpoint());
            }
        } finally {
            // Cleanup runs on every path. closeQuietly swallows IOException, so closing cannot
            // keep the callback below from running.
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
            DebugLog.logDebug(decode(new byte[]{}, new byte[]{}),
                    decode(new byte[]{}, new byte[]{}) + responseCode);
            DebugLog.logDebug(decode(new byte[]{}, new byte[]{}),
                    decode(new byte[]{}, new byte[]{}) + (TextUtils.isEmpty(builder) ? "" : builder.toString()));
            // Only 200, 301 and 302 count as success. Any other code, including -1 when
            // getResponseCode cannot parse a status, becomes a ResultCode error.
            if (responseCode != 200 && responseCode != 301 && responseCode != 302) {
                ResultCode resultCode = ResultCode.forCode(responseCode);
                callback.onError(resultCode);
            } else {
                callback.onResponse(networkFailed ? null : result);
            }
        }
    }

    /**
     * Synchronized so that concurrent callers agree on one shared factory. EncryptedParams gets a
     * fresh factory on each call, which also fills the shared one if it is still unset. All other
     * configs reuse the shared factory and create it on first use.
     */
    public synchronized SSLSocketFactory getSslSocketFactory(BaseParams config, SettingsStore settings) {
        if (config instanceof EncryptedParams) {
            LegacyTlsSocketFactory sslFactory = new LegacyTlsSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory(), settings);
            if (sharedSslFactory == null)
                sharedSslFactory = sslFactory;
            return sslFactory;
        }
        if (sharedSslFactory == null) {
            sharedSslFactory = new LegacyTlsSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory(), settings);
        }
        return sharedSslFactory;
    }

    /**
     * Joins keyNames entries 0, 2, 4 and 6, with decoded separators between them.
     */
    private String buildEndpoint() {
        return KeyTables.keyNames[0] + decode(new byte[]{}, new byte[]{}) + KeyTables.keyNames[2] +
                decode(new byte[]{}, new byte[]{}) + KeyTables.keyNames[4] +
                decode(new byte[]{}, new byte[]{}) + KeyTables.keyNames[6];
    }

    /**
     * Closes a stream that may still be null because an earlier step threw. An IOException is
     * printed, not rethrown.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
