package com.kwad.components.ad.interstitial.presenter;

import android.widget.TextView;

import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** The end card, shown when the video has ended. */
public class EndCardPresenter extends InterstitialBasePresenter {
    @Override
    public void onBind() {
        callerContext.videoView.setOnCompletionListener(mp -> {
            TextView card = new TextView(getContext());
            card.setText(com.kwad.sdk.core.response.b.a.bO(AdTemplateHelper.getAdInfo(callerContext.mAdTemplate)));
            show(card);
        });
    }
}
