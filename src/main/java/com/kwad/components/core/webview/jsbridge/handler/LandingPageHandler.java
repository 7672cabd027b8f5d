/*
 * Opens an ad landing page on request. If the request JSON carries an embedded ad template under a
 * decoded key, that template is parsed and launched; otherwise the template given at construction
 * is used. The launch goes through AdLauncher with the web view's context, and success is reported
 * only after the launch call returns.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.ad.launch.AdLauncher;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class LandingPageHandler implements BridgeHandler {

    @NonNull
    public final JsBridgeContext bridgeHost;
    public AdTemplate mAdTemplate;

    public LandingPageHandler(@NonNull JsBridgeContext host, @NonNull AdTemplate adTemplate) {
        bridgeHost = host;
        mAdTemplate = adTemplate;
    }

    private void openLandingPage(AdTemplate adTemplate) {
        // Set before launching so the launcher sees the flag. When the fallback path is taken,
        // this changes mAdTemplate itself.
        adTemplate.mIsForceJumpLandingPage = true;
        AdLauncher.launch(
                new AdLauncher.Builder(bridgeHost.webView.getContext())
                        .setAdTemplate(adTemplate)
                        .setType(1)
                        .setEnabled(false));
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String string = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                AdTemplate adTemplate = new AdTemplate();
                adTemplate.parseJson(new JSONObject(string));
                openLandingPage(adTemplate);
            } else {
                openLandingPage(mAdTemplate);
            }
            // Any exception, whether malformed JSON or a failed launch, skips this line, so the
            // page gets no success reply, only a log entry.
            callback.onSuccess(null);
        } catch (Exception e) {
            KsLogger.printStackTrace(e);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onDestroy() {

    }
}
