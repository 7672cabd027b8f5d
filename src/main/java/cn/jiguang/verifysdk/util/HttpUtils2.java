/*
 * Sends HTTP requests and packs each outcome into a ResultInfo: post writes a body and reads the
 * reply, while get only reads a reply. Both open the connection through the request's Network when
 * one is set and the device runs API 21 or later, otherwise through the URL itself, then apply
 * headers and timeouts via configureConnection. For HTTPS, post first calls initTrustManager,
 * which resets the shared static trustManager and sslContext; only when both are non-null does it
 * install a socket factory whose trust manager validates against the platform store, plus a host
 * name verifier. Errors become numeric codes on the result, and the reader and connection are
 * released in finally.
 */
package cn.jiguang.verifysdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.util.codec.text.StringDecoder;

public class HttpUtils2 {

    /**
     * Replaced on each initTrustManager call; post only tests it for null before building its own
     * trust manager.
     */
    public static TrustManager trustManager;
    /**
     * Set by initTrustManager; post only tests it for null, because the context it gives the
     * connection is a separate local one.
     */
    public static SSLContext sslContext;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used by concurrent
     * callers at once.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.ENGLISH);

    /**
     * Returns null for a null requestParam; otherwise returns a ResultInfo tagged with the URL
     * that holds the reply text, status and two header values, or an error code. listener2 may be
     * null; onAfterReceive is reached only if nothing throws after onBeforeSend. A null body
     * throws inside the try and ends in the Throwable branch as -1.
     */
    public static ResultInfo post(RequestParams requestParam, String body, Listener2 listener2) {
        if (requestParam == null) return null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        ResultInfo resultInfo = new ResultInfo(requestParam.getUrl());
        try {
            URL url = new URL(requestParam.getUrl());
            // Network.openConnection exists only from API 21, so older devices use the default
            // route even when a Network is given.
            if (requestParam.getNetwork() != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                conn = (HttpURLConnection) requestParam.getNetwork().openConnection(url);
            else conn = (HttpURLConnection) url.openConnection();

            // Plain http connections skip all of the TLS setup below.
            if (conn instanceof HttpsURLConnection) {

                initTrustManager();

                if (sslContext != null && trustManager != null) {
                    // Platform trust store used to validate the server's certificate chain
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory use the platform default trust store; the
                    // first manager returned is cast as the X509 one.
                    tmf.init((KeyStore) null);
                    final X509TrustManager systemTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

                    // Rejects a null or empty chain and a null authType up front, then leaves the
                    // actual chain validation to systemTrustManager.
                    X509TrustManager tm = new X509TrustManager() {
                        // No key managers are given to the context, so the client presents no
                        // certificate and has nothing to check here.
                        public void checkClientTrusted(X509Certificate[] chain, String authType) {
                        }
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            if (chain == null) {
                                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            if (chain.length <= 0) {
                                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            if (authType == null) {
                                throw new CertificateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            systemTrustManager.checkServerTrusted(chain, authType);
                        }

                        // An empty issuer list has no effect on checkServerTrusted, which
                        // delegates regardless.
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    };

                    // This local context hides the static field of the same name, so the
                    // connection gets the wrapping trust manager, not the CertTrustManager.
                    SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sslContext.init(null, new X509TrustManager[]{tm}, new SecureRandom());
                    // If installing the factory fails, the error is only printed and the request
                    // continues with the connection's existing factory.
                    try {
                        ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifierImpl(conn.getURL().getHost()));
                }
            }
            // Set before configureConnection, so a caller header with the same name overwrites
            // these values.
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            HttpUtils2.configureConnection(requestParam, conn);
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getOutputStream throws unless output is enabled first.
            conn.setDoOutput(true);
            if (null != listener2) listener2.onBeforeSend();

            // Getting the output stream connects, so headers, timeouts and method must all be set
            // before this point.
            OutputStream os = conn.getOutputStream();
            // Encoded with the platform default charset.
            os.write(body.getBytes());
            // Only status 200 reads the normal stream; every other status reads the error stream.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else {
                reader = new BufferedReader(new InputStreamReader(conn.getErrorStream(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

            // Each line is followed by a newline, so "a\r\nb" is stored as "a\nb\n" and line
            // endings are normalised.
            StringBuilder sBuilder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                sBuilder.append(str);
                sBuilder.append("\n");
            }

            if (null != listener2) listener2.onAfterReceive();

            resultInfo.setMessage(sBuilder.toString());

            // HttpURLConnection caches the status, so this second call sends nothing new.
            resultInfo.setCode(conn.getResponseCode());
            // getHeaderField returns null for an absent header, so an extra may hold null.
            resultInfo.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), conn.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{})));
            resultInfo.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), conn.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (MalformedURLException e) {
            // A bad URL fails in the URL constructor, before any connection exists.
            resultInfo.setCode(3004);
            resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (IOException e) {
            LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            // 2998 is the fallback for any I/O error; the checks below overwrite both code and
            // message, so a SocketTimeoutException goes 2998 then 3001.
            resultInfo.setCode(2998);
            resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (e instanceof SocketTimeoutException) {
                resultInfo.setCode(3001);
                resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (e instanceof UnknownHostException) {
                resultInfo.setCode(3003);
                resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable e) {
            // Also catches checked security exceptions from the TLS setup and runtime errors, so
            // post does not throw past this point.
            resultInfo.setCode(-1);
            resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        } finally {
            // Close errors are only logged and never replace the code already set.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resultInfo;
    }

    /**
     * Unlike post, sets no TLS options, takes no listener and uses the default GET method and
     * charset. A status of 400 or above makes getInputStream throw, landing in the I/O branch as
     * 2998, so copyResponse only runs after a successful read.
     */
    public static ResultInfo get(RequestParams requestParam) {
        if (null == requestParam) return null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        ResultInfo resultInfo = new ResultInfo(requestParam.getUrl());

        try {
            URL url = new URL(requestParam.getUrl());
            if (requestParam.getNetwork() != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                conn = (HttpURLConnection) requestParam.getNetwork().openConnection(url);
            else conn = (HttpURLConnection) url.openConnection();

            HttpUtils2.configureConnection(requestParam, conn);
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                builder.append(str);
                builder.append("\n");
            }
            resultInfo.setMessage(builder.toString());

            // Stores the status and the same two header values that post records.
            HttpUtils2.copyResponse(conn, resultInfo);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultInfo.setCode(3004);
            resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (IOException e) {
            LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            resultInfo.setCode(2998);
            resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (e instanceof SocketTimeoutException) {
                resultInfo.setCode(3001);
                resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (e instanceof UnknownHostException) {
                resultInfo.setCode(3003);
                resultInfo.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resultInfo;
    }

    /**
     * Builds a new CertTrustManager and context on every call and stores both statically. On
     * either exception only a log line is written: trustManager still holds the new instance,
     * while sslContext keeps its previous value if getInstance failed, or holds an uninitialised
     * context if init failed.
     */
    public static void initTrustManager() {
        try {
            trustManager = new CertTrustManager();
            TrustManager[] tm = {trustManager};
            sslContext = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Null key managers mean no client certificate; a null random lets the provider use
            // its default source.
            sslContext.init(null, tm, null);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        } catch (KeyManagementException e) {
            LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * Does nothing if either argument is null. Headers go first; a negative timeout keeps the
     * connection's own value, while 0 is passed through and means no limit, so connect -1 and read
     * 5000 sets only a 5000 ms read timeout.
     */
    public static void configureConnection(RequestParams requestParam, HttpURLConnection conn) {
        if (null != requestParam && null != conn) {
            HttpUtils2.setRequestHeaders(requestParam.getHeaders(), conn);
            if (requestParam.getConnectTimeout() >= 0) conn.setConnectTimeout(requestParam.getConnectTimeout());
            if (requestParam.getReadTimeout() >= 0) conn.setReadTimeout(requestParam.getReadTimeout());
        }
    }

    /**
     * Throws the IOException from getResponseCode; get calls it inside its try, so that case
     * reaches its I/O branch.
     */
    public static void copyResponse(HttpURLConnection conn, ResultInfo result) throws IOException {
        if (null != result && null != conn) {
            result.setCode(conn.getResponseCode());
            result.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), conn.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{})));
            result.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), conn.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * Ignores a null or empty map and a null connection; entries whose key HashUtils.isBlank
     * reports as blank are dropped, and a later entry with the same name overwrites an earlier
     * one.
     */
    public static void setRequestHeaders(Map<String, String> headers, HttpURLConnection conn) {
        if (headers != null && headers.size() != 0 && conn != null) {
            Iterator iterator = headers.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry header = (Map.Entry)iterator.next();
                if (!HashUtils.isBlank((String)header.getKey())) {
                    conn.setRequestProperty((String)header.getKey(), (String)header.getValue());
                }
            }

        }
    }

    /**
     * post calls these on its own thread: onBeforeSend just before the output stream is opened,
     * onAfterReceive once the reply text is fully read.
     */
    public interface Listener2 {
        void onBeforeSend();

        void onAfterReceive();
    }

}
