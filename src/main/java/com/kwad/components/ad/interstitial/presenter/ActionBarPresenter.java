package com.kwad.components.ad.interstitial.presenter;

import android.widget.Button;

import com.kwad.components.core.ad.launch.AdLauncher;
import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** The action button: opens the ad and tells the listeners. */
public class ActionBarPresenter extends InterstitialBasePresenter {
    @Override
    public void onBind() {
        Button button = new Button(getContext());
        button.setText(com.kwad.sdk.core.response.b.a.aw(AdTemplateHelper.getAdInfo(callerContext.mAdTemplate)));
        button.setOnClickListener(v -> {
            AdLauncher.launch(new AdLauncher.Builder(getContext()).setAdTemplate(callerContext.mAdTemplate));
            if (callerContext.adInteractionListener != null) {
                callerContext.adInteractionListener.onAdClicked();
            }
            if (callerContext.adConvertListener != null) {
                callerContext.adConvertListener.onAdConvert();
            }
        });
        show(button);
    }
}
