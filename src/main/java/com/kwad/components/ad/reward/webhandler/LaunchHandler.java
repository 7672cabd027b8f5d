/*
 * Decides from a page message whether to close the reward page or open the ad's web page. handle
 * parses the JSON into LaunchData, and launchPage branches on shouldClose: true hands the play
 * context to RewardAdHelper.prepareFinish, false launches AdWebViewActivityProxy with the stored
 * context and template. onDestroy nulls all three references.
 */
package com.kwad.components.ad.reward.webhandler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.reward.RewardPlayContext;
import com.kwad.components.ad.reward.presenter.RewardAdHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.base.JsonParsable;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class LaunchHandler implements BridgeHandler {

    public RewardPlayContext pageRef;

    public AdTemplate mAdTemplate;

    public Context mContext;

    /**
     * page must be non-null. Its template is read and cached here, so a later change to
     * page.mAdTemplate is not seen by this handler.
     */
    public LaunchHandler(Context context, RewardPlayContext page) {
        mContext= context;
        mAdTemplate = page.mAdTemplate;
        pageRef = page;
    }

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void handle(String s, @NonNull JsCallback callback) {
        // Any exception from parsing or launching is logged and swallowed, and the JS callback is
        // never invoked on either path.
        try {
            JSONObject jsonObject = new JSONObject(s);
            LaunchData data = new LaunchData();
            data.parseJson(jsonObject);
            launchPage(data);
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
        }

    }

    private void launchPage(LaunchData data) {
        if(data.shouldClose){
            RewardAdHelper.prepareFinish(pageRef);
        } else {
            AdWebViewActivityProxy.launch(mContext, mAdTemplate);
        }

    }

    @Override
    public final void onDestroy() {
        pageRef = null;
        mContext = null;
        mAdTemplate = null;
    }


    @KsJson
    public static class LaunchData extends JsonParsable {
        /**
         * Starts as false, so if parsing leaves the field unset, the web page is opened instead of
         * the reward page being closed.
         */
        public boolean shouldClose = false;
    }

}
