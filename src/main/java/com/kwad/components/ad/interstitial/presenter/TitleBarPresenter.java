package com.kwad.components.ad.interstitial.presenter;

import android.widget.TextView;

import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** The title bar of a download ad: its app's name. */
public class TitleBarPresenter extends InterstitialBasePresenter {
    @Override
    public void onBind() {
        TextView title = new TextView(getContext());
        title.setText(com.kwad.sdk.core.response.b.a.ao(AdTemplateHelper.getAdInfo(callerContext.mAdTemplate)));
        show(title);
    }
}
