package com.kwad.components.ad.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.kwad.components.ad.fullscreen.shake.ShakeTipsPresenter;
import com.kwad.components.ad.reward.RewardPlayContext;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShakeTipsTest {
    /** An ad that asks for shaking shows the prompt; a shake clicks the ad; the end page hides the prompt. */
    @Test
    public void shakePromptClicksAdAndHidesAtEndPage() {
        KsAdSDKImpl.get().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBaseFrameLayout root = new AdBaseFrameLayout(activity);
        root.setId(R.id.ksad_root_container);
        activity.setContentView(root);

        AdMatrixInfo.ShakeInfo shake = new AdMatrixInfo.ShakeInfo();
        shake.title = "Shake";
        shake.acceleration = 2;
        AdInfo info = new AdInfo();
        info.adBaseInfo = new AdInfo.AdBaseInfo();
        info.adMatrixInfo = new AdMatrixInfo();
        info.adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
        info.adMatrixInfo.adDataV2.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
        info.adMatrixInfo.adDataV2.fullScreenInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        info.adMatrixInfo.adDataV2.fullScreenInfo.interactionInfo.shakeInfo = shake;
        AdTemplate template = new AdTemplate();
        template.adInfoList = new ArrayList<>();
        template.adInfoList.add(info);
        RewardPlayContext page = new RewardPlayContext();
        page.mAdTemplate = template;
        page.mContext = activity;

        ShakeTipsPresenter presenter = new ShakeTipsPresenter();
        presenter.create(root);
        presenter.bind(page);
        assertEquals("Shake", presenter.titleView.getText().toString());
        assertTrue(page.bottomViews.contains(presenter));

        presenter.onShake(3.0);
        List<AdReporter.Report> queue = AdReporter.getQueue();
        assertEquals(157, queue.get(queue.size() - 1).actionType);

        View prompt = presenter.shakeCenterView;
        page.notifyPlayEndPageShow();
        assertEquals(View.GONE, prompt.getVisibility());
    }
}
