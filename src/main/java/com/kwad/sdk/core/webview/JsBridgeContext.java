package com.kwad.sdk.core.webview;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/** An ad page's web view and the handlers its script calls by name. */
public class JsBridgeContext {
    public WebView webView;
    private final Map<String, BridgeHandler> handlers = new LinkedHashMap<>();

    public JsBridgeContext(WebView webView) {
        this.webView = webView;
    }

    public void registerHandler(BridgeHandler handler) {
        handlers.put(handler.getKey(), handler);
    }

    /** Hands a call from the page's script to the handler of that name; false when there is none. */
    public boolean callHandler(String name, String data, @NonNull JsCallback callback) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            callback.onError(-1, name);
            return false;
        }
        handler.handle(data, callback);
        return true;
    }

    public void destroy() {
        for (BridgeHandler handler : handlers.values()) {
            handler.onDestroy();
        }
        handlers.clear();
    }
}
