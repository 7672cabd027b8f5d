package com.kwad.components.core.webview.handler.listener;

/** Told when an ad's web page reports a template event. */
public interface WebViewListener {
    void onEvent(String templateId);
}
