/*
 * Holds the settings for one HTTP request: URL, timeouts, headers, an optional Network to bind to,
 * and the request method. Timeouts start at -1 and the setters reject negative values, so a getter
 * returning -1 means its setter was never called. getHeaders returns the live map, so changes to
 * it alter these params.
 */
package cn.jiguang.verifysdk.util;

import android.net.Network;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class RequestParams {

    public String url;
    public int connectTimeout;
    public int readTimeout;
    public Map<String, String> headers;
    /**
     * Null unless setNetwork was called.
     */
    public Network network;
    /**
     * Null until setRequestMethod is called.
     */
    public String requestMethod;

    public RequestParams(String url) {
        this.url = url;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<>();
    }

    public void setRequestMethod(String method) {
        this.requestMethod = method;
    }

    public String getUrl() {
        return this.url;
    }

    public void setConnectTimeout(int connectTimeout) {
        // Zero is accepted. Only negative values throw IllegalArgumentException.
        if (connectTimeout < 0){
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.connectTimeout = connectTimeout;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void putDefaultHeader(String mobileAgent) {
        // Stored under a fixed decoded header name, replacing any earlier value for it, including
        // one set with putHeader.
        this.headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mobileAgent);
    }

    public void putHeader(String name, String value) {
        // A later put with the same name replaces the value. HashMap also accepts null names and
        // values.
        this.headers.put(name, value);
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        if (readTimeout < 0){
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public Network getNetwork() {
        return this.network;
    }
}
