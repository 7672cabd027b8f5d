package cn.jiguang.net;

import android.content.Context;

/** POSTs a JSON body, trying again on failures (not on refusals) up to the given number of times. */
public class HttpClient {
    public static HttpResponse request(String url, String body, Context context, boolean gzip, int retries,
                                       int timeoutSeconds) {
        HttpRequest request = new HttpRequest(url);
        request.setConnectTimeout(timeoutSeconds * 1000);
        request.setReadTimeout(timeoutSeconds * 1000);
        request.setRspDatazip(gzip);
        request.setRequestProperty("Content-Type", "application/json");
        request.setBody(body);
        HttpResponse response = null;
        for (int i = 0; i < Math.max(1, retries); i++) {
            response = HttpUtils.httpPost(context, request);
            if (response.getStatusCode() != -1) {
                break;
            }
        }
        return response;
    }
}
