package cn.jiguang.net;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

/** A request of the core's HTTP client: URL, body or form parameters, headers, timeouts and options. */
public class HttpRequest {
    private final String url;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private boolean doOutPut = true;
    private boolean doInPut = true;
    private boolean useCaches = false;
    private boolean haveRspData = true;
    private boolean rspDatazip = false;
    private boolean needErrorInput = true;
    private boolean needRetryIfHttpsFailed = false;
    private Object body;
    private Map<String, String> parasMap;
    private final Map<String, String> requestProperties = new HashMap<>();
    private X509TrustManager sslTrustManager;
    private HostnameVerifier hostnameVerifier;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
    public int getConnectTimeout() { return connectTimeout; }
    public void setConnectTimeout(int ms) { connectTimeout = ms; }
    public int getReadTimeout() { return readTimeout; }
    public void setReadTimeout(int ms) { readTimeout = ms; }
    public boolean isDoOutPut() { return doOutPut; }
    public void setDoOutPut(boolean value) { doOutPut = value; }
    public boolean isDoInPut() { return doInPut; }
    public void setDoInPut(boolean value) { doInPut = value; }
    public boolean isUseCaches() { return useCaches; }
    public void setUseCaches(boolean value) { useCaches = value; }
    public boolean isHaveRspData() { return haveRspData; }
    public void setHaveRspData(boolean value) { haveRspData = value; }
    public boolean isRspDatazip() { return rspDatazip; }
    public void setRspDatazip(boolean value) { rspDatazip = value; }
    public boolean isNeedErrorInput() { return needErrorInput; }
    public void setNeedErrorInput(boolean value) { needErrorInput = value; }
    public boolean isNeedRetryIfHttpsFailed() { return needRetryIfHttpsFailed; }
    public void setNeedRetryIfHttpsFailed(boolean value) { needRetryIfHttpsFailed = value; }
    public Object getBody() { return body; }
    public void setBody(Object value) { body = value; }
    public Map<String, String> getParasMap() { return parasMap; }
    @SuppressWarnings("unchecked")
    public void setParasMap(Map map) { parasMap = map; }
    public Map<String, String> getRequestProperties() { return requestProperties; }
    @SuppressWarnings("unchecked")
    public void setRequestProperties(Map map) {
        if (map != null) {
            requestProperties.putAll(map);
        }
    }
    public void setRequestProperty(String name, String value) { requestProperties.put(name, value); }
    public X509TrustManager getSslTrustManager() { return sslTrustManager; }
    public void setSslTrustManager(X509TrustManager value) { sslTrustManager = value; }
    public HostnameVerifier getHostnameVerifier() { return hostnameVerifier; }
    public void setHostnameVerifier(HostnameVerifier value) { hostnameVerifier = value; }

    /** The bytes sent: the body, or the form parameters joined as key=value&amp;... */
    public byte[] getParas() {
        if (body instanceof byte[]) {
            return (byte[]) body;
        }
        if (body != null) {
            return body.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (parasMap != null && !parasMap.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : parasMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        return new byte[0];
    }
}
