package com.kwad.sdk.core.webview.bridge;

import com.kwad.sdk.core.JsonModel;

/** Carries a handler's answer back to the page's script. */
public interface JsCallback {
    void onSuccess(JsonModel result);

    void onError(int code, String msg);
}
