package com.kwad.components.ad.interstitial.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kwad.components.ad.interstitial.InterstitialShowListener;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.model.AdTemplate;

/** The interstitial's view: bound to an ad, paused and resumed with its page. */
public abstract class InterstitialBaseView extends FrameLayout {
    protected final Context mContext;

    protected InterstitialBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public abstract void bind(@NonNull AdTemplate adTemplate, InterstitialShowListener showListener,
            @NonNull KsAdVideoPlayConfig videoPlayConfig, KsInterstitialAd.AdInteractionListener listener);

    public abstract void pause();

    public abstract void resume();

    public abstract void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener);
}
