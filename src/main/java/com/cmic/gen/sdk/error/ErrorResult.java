package com.cmic.gen.sdk.error;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** An HTTP answer of the carrier: status, headers and body. */
public class ErrorResult {
    private final int responseCode;
    private final Map<String, List<String>> headers;
    private final String body;

    public ErrorResult(int responseCode, Map<String, List<String>> headers, String body) {
        this.responseCode = responseCode;
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        this.body = body == null ? "" : body;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public boolean isRedirect() {
        return responseCode == 301 || responseCode == 302;
    }
}
