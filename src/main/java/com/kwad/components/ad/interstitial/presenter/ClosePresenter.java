package com.kwad.components.ad.interstitial.presenter;

import android.view.View;
import android.widget.Button;

/** The close button (when the config allows it): closes the interstitial. */
public class ClosePresenter extends InterstitialBasePresenter {
    @Override
    public void onBind() {
        Button close = new Button(getContext());
        close.setText(android.R.string.cancel);
        close.setVisibility(callerContext.viewConfig == null || callerContext.viewConfig.closeEnabled ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> {
            callerContext.release();
            callerContext.notifyClose();
        });
        show(close);
    }
}
