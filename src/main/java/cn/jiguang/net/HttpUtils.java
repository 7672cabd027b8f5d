package cn.jiguang.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/** The core's HTTP client over HttpURLConnection. */
public class HttpUtils {

    public static HttpResponse httpPost(Context context, HttpRequest request) {
        return execute(request, "POST");
    }

    public static HttpResponse httpGet(Context context, HttpRequest request) {
        return execute(request, "GET");
    }

    /** POSTs when the request has something to send, else GETs. */
    public static HttpResponse httpResponse(Context context, HttpRequest request, boolean blocking) {
        if (request == null) {
            return null;
        }
        return execute(request, request.getParas().length > 0 ? "POST" : "GET");
    }

    private static HttpResponse execute(HttpRequest request, String method) {
        HttpResponse response = new HttpResponse(request.getUrl());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                if (request.getSslTrustManager() != null) {
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(null, new TrustManager[]{request.getSslTrustManager()}, null);
                    https.setSSLSocketFactory(ssl.getSocketFactory());
                }
                if (request.getHostnameVerifier() != null) {
                    https.setHostnameVerifier(request.getHostnameVerifier());
                }
            }
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setUseCaches(request.isUseCaches());
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> e : request.getRequestProperties().entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            byte[] paras = request.getParas();
            if ("POST".equals(method) && request.isDoOutPut()) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(paras);
                }
            }
            int code = connection.getResponseCode();
            response.setResponseCode(code);
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    response.getResponseHeaders().put(e.getKey(), e.getValue());
                }
            }
            InputStream in = code >= 400
                    ? (request.isNeedErrorInput() ? connection.getErrorStream() : null)
                    : connection.getInputStream();
            if (in != null && request.isHaveRspData()) {
                if (request.isRspDatazip()) {
                    in = new GZIPInputStream(in);
                }
                response.setResponseBody(read(in));
            }
            if (code == HttpURLConnection.HTTP_OK) {
                response.setStatusCode(0);
            } else if (code >= 400 && code < 500) {
                response.setStatusCode(-3);
            } else {
                response.setStatusCode(-1);
            }
        } catch (Throwable e) {
            response.setStatusCode(-1);
            response.setResponseBody(String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
