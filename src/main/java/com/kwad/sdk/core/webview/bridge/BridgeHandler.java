package com.kwad.sdk.core.webview.bridge;

import androidx.annotation.NonNull;

/** Answers the ad page's script calls made under {@link #getKey()}. */
public interface BridgeHandler {
    @NonNull
    String getKey();

    void handle(String data, @NonNull JsCallback callback);

    void onDestroy();
}
