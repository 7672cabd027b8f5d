package com.kwad.components.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.kwad.components.ad.interstitial.InterstitialShowListener;
import com.kwad.components.ad.interstitial.horizontal.HorizontalInterstitialView;
import com.kwad.components.ad.interstitial.presenter.ClosePresenter;
import com.kwad.components.ad.interstitial.presenter.InterstitialBasePresenter;
import com.kwad.components.ad.interstitial.presenter.simple.SimpleVideoPresenter;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialViewTest {
    /** An ad without its own card template is shown the simple way; its close button closes it. */
    @Test
    public void simpleInterstitialShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTemplate template = new AdTemplate();
        AdInfo info = new AdInfo();
        info.adBaseInfo = new AdInfo.AdBaseInfo();
        info.adMaterialInfo = new AdInfo.AdMaterialInfo();
        info.adMaterialInfo.materialFeatureList = new ArrayList<>();
        template.adInfoList = new ArrayList<>();
        template.adInfoList.add(info);
        List<String> events = new ArrayList<>();

        HorizontalInterstitialView view = new HorizontalInterstitialView(activity);
        activity.setContentView(view);
        view.bind(template, new InterstitialShowListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        }, new KsAdVideoPlayConfig(), new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
                events.add("adShow");
            }

            @Override
            public void onAdClosed() {
                events.add("adClosed");
            }
        });

        assertEquals(2, template.realShowType);
        List<InterstitialBasePresenter> parts = view.presenter.getPresenters();
        assertTrue(parts.get(0) instanceof SimpleVideoPresenter);
        assertTrue(parts.get(parts.size() - 1) instanceof ClosePresenter);

        Button close = (Button) view.interstitialPresenter.container.getChildAt(view.interstitialPresenter.container.getChildCount() - 1);
        close.performClick();
        assertEquals(java.util.Arrays.asList("show", "adShow", "close", "adClosed"), events);
        assertTrue(view.interstitialPresenter.released);
    }
}
