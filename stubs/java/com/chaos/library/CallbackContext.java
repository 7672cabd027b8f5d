// Stand-in for the JS-bridge engine's callback context (vendor SDK, not on a public registry).
package com.chaos.library;

import android.webkit.WebView;

import org.json.JSONObject;

/** Sends a native action's result back to the page's callback with the id the page gave. */
public class CallbackContext {
    private final String callbackId;
    private final WebView webView;

    public CallbackContext(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult result) {
        if (webView == null || callbackId == null) {
            return;
        }
        final String js = "window.chaos && window.chaos.callback && window.chaos.callback("
                + JSONObject.quote(callbackId) + "," + (result.getStatus() == PluginResult.Status.OK) + ","
                + JSONObject.quote(result.getMessage() == null ? "" : result.getMessage()) + ")";
        webView.post(() -> webView.evaluateJavascript(js, null));
    }
}
