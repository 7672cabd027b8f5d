package com.kwad.components.ad.interstitial.presenter;

import android.widget.TextView;

import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** Shows the ad's cover (its address) while the video loads. */
public class MaterialPresenter extends InterstitialBasePresenter {
    @Override
    public void onBind() {
        TextView cover = new TextView(getContext());
        cover.setText(com.kwad.sdk.core.response.b.a.P(AdTemplateHelper.getAdInfo(callerContext.mAdTemplate)));
        show(cover);
    }
}
