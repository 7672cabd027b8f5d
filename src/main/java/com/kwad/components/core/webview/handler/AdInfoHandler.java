/*
 * Answers a web page's bridge request with the ad's landing URL. handle reads that URL from the ad
 * info of the AdTemplate held since construction and returns it inside a WebViewParams through the
 * callback. When the template is null or the URL is empty, it reports error code -1 with a message
 * instead.
 */
package com.kwad.components.core.webview.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.handler.model.WebViewParams;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public final class AdInfoHandler implements BridgeHandler {
    public final AdTemplate mAdTemplate;

    public AdInfoHandler(AdTemplate adTemplate) {
        this.mAdTemplate = adTemplate;
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    public final void onDestroy() {
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    public final void handle(String str, @NonNull JsCallback jsCallback) {
        String errorMsg;
        AdTemplate adTemplate = this.mAdTemplate;
        if (adTemplate != null) {
            // The value that aK returns for the template's ad info is used as the landing URL;
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to the error
            // path.
            String h5Url = com.kwad.sdk.core.response.b.a.aK(AdTemplateHelper.getAdInfo(adTemplate));
            if (!TextUtils.isEmpty(h5Url)) {
                WebViewParams webViewParams = new WebViewParams();
                webViewParams.landingUrl = h5Url;
                jsCallback.onSuccess(webViewParams);
                return;
            }
            // This message is used when a template is held but it has no URL; the other branch
            // covers a null template.
            errorMsg = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            errorMsg = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Both failure branches end here with the same code, -1, so the page can tell them apart
        // only by the message.
        jsCallback.onError(-1, errorMsg);
    }
}
