package cn.jiguang.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the core's HTTP client. statusCode: 0 answered with 200, -1 failed (network or
 * server error), -3 refused by the server (4xx). responseCode is the HTTP status (or -1).
 */
public class HttpResponse {
    private final String url;
    private int statusCode = -1;
    private int responseCode = -1;
    private String responseBody;
    private final Map<String, Object> responseHeaders = new HashMap<>();
    private int type;
    private long expiredTime;
    private boolean inCache;

    public HttpResponse(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int value) { statusCode = value; }
    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int value) { responseCode = value; }
    public String getResponseBody() { return responseBody; }
    public void setResponseBody(String value) { responseBody = value; }
    public Map<String, Object> getResponseHeaders() { return responseHeaders; }
    public int getType() { return type; }
    public void setType(int value) { type = value; }
    public long getExpiredTime() { return expiredTime; }
    public void setExpiredTime(long value) { expiredTime = value; }
    public boolean isInCache() { return inCache; }
    public void setInCache(boolean value) { inCache = value; }
}
