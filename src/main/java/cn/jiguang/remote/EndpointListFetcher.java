package cn.jiguang.remote;

import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.probe.HostPort;

import java.util.LinkedHashSet;

import app.util.codec.ByteStringDecoder;

/** Last-resort endpoint list: fetched over HTTP from a fallback URL, in the list form HostPort.join writes. */
public class EndpointListFetcher {
    private static volatile EndpointListFetcher instance;

    public static EndpointListFetcher getInstance() {
        if (instance == null) {
            synchronized (EndpointListFetcher.class) {
                if (instance == null) {
                    instance = new EndpointListFetcher();
                }
            }
        }
        return instance;
    }

    /** The endpoints the URL lists, or null when there is no URL or the fetch fails. */
    public LinkedHashSet<HostPort> fetch(String url, int timeoutMs) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            HttpRequest request = new HttpRequest(url);
            request.setConnectTimeout(timeoutMs);
            request.setReadTimeout(timeoutMs);
            request.setHaveRspData(true);
            HttpResponse response = HttpUtils.httpGet(JCoreManager.getAppContext(null), request);
            if (response == null || response.getResponseCode() != 200 || TextUtils.isEmpty(response.getResponseBody())) {
                return null;
            }
            return HostPort.parseList(response.getResponseBody().trim());
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return null;
        }
    }
}
