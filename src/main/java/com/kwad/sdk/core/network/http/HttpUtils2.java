/*
 * Sends HTTP requests through HttpURLConnection and packs the outcome into an HttpResponse2
 * instead of throwing. doGet goes through performSimpleRequest, and both doPost overloads build a
 * body string and pass it to performRequest with a different flag. Each request path opens a
 * connection, passes it to ConnectionWrapper and RequestHelper, and applies caller headers through
 * setHeaders. On any exception, handleException rewrites the response's code, statusCode, body and
 * exception. readStream and encode are shared helpers, while downloadUrlToStream stands apart and
 * lets IOExceptions escape to its caller.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.kwad.framework.config.FrameworkConfig;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.network.ConnectionWrapper;
import com.kwad.sdk.core.network.ErrorInfo;
import com.kwad.sdk.core.network.HttpResponse2;
import com.kwad.sdk.core.network.RequestHelper;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class HttpUtils2 {
    /**
     * Writes the payload only when it is non-empty and reads the body only for status 200, so any
     * other status leaves body unset while code and statusCode hold that status. The flag picks
     * one of two values for the same request property. Failures never throw, and the connection
     * and output stream are released in finally on every path.
     */
    public static HttpResponse2 performRequest(String requestUrl, Map<String, String> headers, String payload, boolean isGetMethod) {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        HttpResponse2 httpResponse = new HttpResponse2();
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(connection);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (isGetMethod) {
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{-59, 104}));
            } else {
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{-31, 80}));
            }
            RequestHelper.configureConnection(connection);
            // Caller headers are applied after the property set just above, so a header with the
            // same key replaces that value, because setRequestProperty overwrites earlier values.
            setHeaders(connection, headers);

            // 设置超时时间
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);

            connection.connect();

            // A null or empty payload skips the write entirely, so doPost with a null params map
            // sends no body.
            if (!TextUtils.isEmpty(payload)) {
                outputStream = connection.getOutputStream();
                // getBytes() encodes with the platform default charset.
                outputStream.write(payload.getBytes());
                outputStream.flush();
            }

            int statusCode = connection.getResponseCode();
            httpResponse.code = statusCode;
            httpResponse.statusCode = statusCode;
            // For example, a 204 or 302 response returns code 204 or 302 with body still null.
            if (statusCode == 200) {
                InputStream inputStream = connection.getInputStream();
                httpResponse.body = readStream(inputStream);
            }
        } catch (Exception e) {
            handleException(httpResponse, e);
        } finally {
            IoUtils.disconnect(connection);
            IoUtils.closeQuietly(outputStream);
        }
        return httpResponse;
    }

    /**
     * Unlike performRequest, this sets no timeouts and never writes a body. Headers are applied
     * before the fixed method and property, so a caller header with the same key as that property
     * is replaced. The body is read only when isGet is true, for any status code. getInputStream
     * throws on error statuses, which sends control to handleException.
     */
    public static HttpResponse2 performSimpleRequest(String url, Map<String, String> headers, boolean isGet) {
        HttpURLConnection conn = null;
        HttpResponse2 httpResponse = new HttpResponse2();
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(conn);
            setHeaders(conn, headers);

            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            RequestHelper.configureConnection(conn);

            // 如果太慢的话，这里是阻塞的
            int code = conn.getResponseCode();

            // 获取结果
            httpResponse.code = httpResponse.statusCode = code;
            StringBuilder result = new StringBuilder();
            if (isGet) {
                is = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    result.append(new String(buffer, 0, read));
                }
            }
            // When isGet is false, the body is the empty string rather than null.
            httpResponse.body = result.toString();
        } catch (Exception e) {
            handleException(httpResponse, e);
        } finally {
            IoUtils.disconnect(conn);
            IoUtils.closeQuietly(is);
        }
        return httpResponse;
    }


    /**
     * Returns the whole stream as a string, or null if reading fails. The stream is closed in
     * every case, so callers must not reuse it.
     */
    public static String readStream(InputStream inputStream) {
        String body;
        try {
            body = StreamReader.readAsString(inputStream);
        } catch (IOException e) {
            body = null;
            KsLogger.printStackTraceOnly(e);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return body;
    }

    public static void handleException(@NonNull HttpResponse2 httpResponse, Exception e) {
        // code is still 0 when the failure came before getResponseCode returned, so it becomes -1.
        // statusCode keeps that raw value or the real HTTP status, while code is overwritten below
        // with an ErrorInfo code. For example, a timeout while reading a 200 body leaves
        // statusCode 200 and sets code to the timeout error code.
        if (httpResponse.code == 0) {
            httpResponse.code = -1;
        }
        httpResponse.statusCode = httpResponse.code;
        httpResponse.exception = e;
        if (e instanceof SocketTimeoutException) {
            // 网络响应超时失败
            httpResponse.code = ErrorInfo.timeoutError.errorCode;
            httpResponse.body = ErrorInfo.timeoutError.msg;
        } else {
            // 处理网络请求失败
            httpResponse.code = ErrorInfo.unknownError.errorCode;
            // Building the message is guarded, so a failure here leaves body unchanged instead of
            // escaping from the caller's catch block.
            try {
                httpResponse.body = ErrorInfo.unknownError.msg + StringDecoder.decode(new byte[]{}, new byte[]{}) + Log.getStackTraceString(e);
            } catch (Exception ignored) {
            }
        }

        // The exception is always stored on the response, but its stack trace is printed only in
        // debug mode.
        if (FrameworkConfig.debugMode) {
            KsLogger.printStackTraceOnly(e);
        }
    }

    /**
     * Null headers or a null connection make this a no-op. Entries are applied in map iteration
     * order.
     */
    public static void setHeaders(HttpURLConnection urlConnection, Map<String, String> headers) {
        if (headers != null && urlConnection != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Uses isGet true, so the body is read; headers come from the caller apart from the fixed
     * property.
     */
    public static HttpResponse2 doGet(String url, Map<String, String> headers) {
        return performSimpleRequest(url, headers, true);
    }

    /**
     * Appends each key and encoded value joined by one decoded separator and followed by another,
     * then drops the last character of the built string. An empty map gives "" and a null map
     * gives null; both lead to no body being written.
     */
    public static HttpResponse2 doPost(String url, Map<String, String> headers, Map<String, String> params) {
        String line = null;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Only values go through encode, and a null or empty value becomes an empty
                // string; keys are appended as they are.
                String value = encode(param.getValue());
                sb.append(param.getKey()).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(value).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // 去掉末尾的分隔符
            line = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        }
        return performRequest(url, headers, line, false);
    }

    public static HttpResponse2 doPost(String url, Map<String, String> headers, JSONObject params) {
        String line = null;
        if (params != null) {
            line = params.toString();
        }
        // Passes true for the flag, unlike the form overload, so the two overloads differ in the
        // request property that performRequest sets.
        return performRequest(url, headers, line, true);
    }

    /**
     * A positive limitSize reads and discards data until more than limitSize bytes arrive or the
     * stream ends, writing nothing to outputStream. A negative limit copies the full response into
     * outputStream, and zero opens the stream but reads nothing. Returns true whenever no
     * exception is thrown.
     */
    public static boolean downloadUrlToStream(String urlString, OutputStream outputStream, int limitSize) throws IOException {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            ConnectionWrapper.wrapHttpURLConnection(urlConnection);
            urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(120 * 1000);
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            RequestHelper.configureConnection(urlConnection);

            in = new BufferedInputStream(urlConnection.getInputStream());
            final byte[] cache = new byte[1024];
            long readLen = 0;
            if (limitSize > 0) {
                // 只读取数据直到超过限制大小
                int len;
                while ((len = in.read(cache)) != -1) {
                    readLen += (long) len;
                    // Example: with limitSize 1500 and full 1024-byte reads, the loop stops after
                    // the second read, when readLen reaches 2048.
                    if (readLen > limitSize) {
                        break;
                    }
                }
            } else if (limitSize < 0) {
                // Closing out in finally also closes the caller's outputStream, since
                // BufferedOutputStream.close closes the stream it wraps.
                out = new BufferedOutputStream(outputStream);
                int len;
                while ((len = in.read(cache)) != -1) {
                    out.write(cache, 0, len);
                }
                out.flush();
            }
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return true;
    }

    /**
     * Returns "" for null or empty input and also when the charset is unsupported, so callers
     * cannot tell a failed encoding from an empty value.
     */
    public static String encode(String data) {
        String result = "";
        if (TextUtils.isEmpty(data)) {
            return result;
        }

        try {
            result = URLEncoder.encode(data, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            KsLogger.printStackTrace(e);
        }
        return result;
    }
}
