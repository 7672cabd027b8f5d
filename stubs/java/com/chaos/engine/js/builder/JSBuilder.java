// Stand-in for the JS-bridge engine's builder (vendor SDK, not on a public registry): sets up a
// WebView and calls the page's custom-action handler from native code.
package com.chaos.engine.js.builder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chaos.library.CallbackContext;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSBuilder {
    /** A page's custom action: its name, its data and the context to answer through. */
    public interface CustomActionListener {
        String onCustomAction(String action, JSONObject data, CallbackContext context);
    }

    /** What the page answered to a call from native code. */
    public interface JsCallback {
        void onResult(String value);
    }

    private WebView webView;
    private Activity activity;
    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;
    private final Map<String, Class<?>> plugins = new LinkedHashMap<>();

    public JSBuilder setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public JSBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public JSBuilder setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        return this;
    }

    public JSBuilder setWebViewChrome(WebChromeClient client) {
        this.chromeClient = client;
        return this;
    }

    public JSBuilder registerChaosPlugIn(String name, Class<?> plugin) {
        plugins.put(name, plugin);
        return this;
    }

    /** The page's actions reach no listener here: this stand-in has no page-to-native bridge. */
    public JSBuilder addCustomActionListener(CustomActionListener listener) {
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public JSBuilder buider() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (chromeClient != null) {
                webView.setWebChromeClient(chromeClient);
            }
        }
        return this;
    }

    /** Calls the page's custom-action handler with a name and data. */
    public void callJsCustomAction(String action, JSONObject data, JsCallback callback) {
        if (webView == null) {
            return;
        }
        String js = "window.chaos && window.chaos.onCustomAction && window.chaos.onCustomAction("
                + JSONObject.quote(action == null ? "" : action) + "," + (data == null ? "{}" : data.toString()) + ")";
        webView.evaluateJavascript(js, value -> {
            if (callback != null) {
                callback.onResult(value);
            }
        });
    }
}
