/*
 * Sends an ad template's status info to the web page once when the page calls in, and again
 * whenever an observed Observable reports a new AdStatusInfo. As an Observer it gets updates only
 * after being added to an Observable, and it forwards only non-null values.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import java.util.Observable;
import java.util.Observer;

import app.util.codec.ByteStringDecoder;

public final class AdStatusHandler extends BaseHandler implements Observer {
    public AdTemplate mAdTemplate;

    public AdStatusHandler(AdTemplate adTemplate) {
        this.mAdTemplate = adTemplate;
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        super.handle(str, callback);
        // mAdTemplate is dereferenced here, so the template must be non-null by the time the page
        // calls.
        send(mAdTemplate.mAdStatusInfo);
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void update(Observable observable, Object obj) {
        AdStatusInfo adStatusInfo = (AdStatusInfo) obj;
        if (adStatusInfo != null) {
            send(adStatusInfo);
        }
    }
}
