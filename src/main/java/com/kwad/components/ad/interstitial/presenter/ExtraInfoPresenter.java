package com.kwad.components.ad.interstitial.presenter;

import android.widget.TextView;

import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** Shows the ad's description. */
public class ExtraInfoPresenter extends InterstitialBasePresenter {
    @Override
    public void onBind() {
        TextView text = new TextView(getContext());
        text.setText(com.kwad.sdk.core.response.b.a.an(AdTemplateHelper.getAdInfo(callerContext.mAdTemplate)));
        show(text);
    }
}
