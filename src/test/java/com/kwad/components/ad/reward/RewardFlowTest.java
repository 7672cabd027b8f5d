package com.kwad.components.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.dialog.RewardDialog;
import com.kwad.components.ad.reward.presenter.RewardAdHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardFlowTest {
    private final List<String> events = new ArrayList<>();

    private RewardPlayContext rewardPage(long playedMs) {
        AdTemplate template = new AdTemplate();
        AdInfo info = new AdInfo();
        info.adRewardInfo = new AdInfo.AdRewardInfo();
        info.adRewardInfo.rewardTime = 5; // seconds of watching that earn the reward
        template.adInfoList = new ArrayList<>();
        template.adInfoList.add(info);
        RewardPlayContext context = new RewardPlayContext();
        context.mAdTemplate = template;
        context.isRewardVideo = true;
        context.playedDuration = playedMs;
        context.mAdOpenInteractionListener = new RewardPlayContext.AdOpenInteractionListener() {
            @Override
            public void onRewardVerify() {
                events.add("reward");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                events.add("skip");
            }

            @Override
            public void onPageDismiss(boolean rewarded) {
                events.add("dismiss");
            }
        };
        context.page = new RewardPlayContext.Page() {
            @Override
            public void finish() {
                events.add("finish");
            }

            @Override
            public void openPage(String pageId) {
            }
        };
        return context;
    }

    /** Closing after the reward time grants the reward before the page goes. */
    @Test
    public void closeAfterRewardTimeGrantsReward() {
        RewardAdHelper.handleClose(rewardPage(6000));
        assertEquals(java.util.Arrays.asList("reward", "dismiss", "finish"), events);
    }

    /** Closing early grants nothing; a done reward task grants the reward anyway. */
    @Test
    public void closeEarlyGrantsNothingUnlessTaskDone() {
        RewardAdHelper.handleClose(rewardPage(1000));
        assertEquals(java.util.Arrays.asList("dismiss", "finish"), events);

        events.clear();
        RewardPlayContext page = rewardPage(1000);
        page.rewardTaskDone = true;
        RewardAdHelper.handleClose(page);
        assertTrue(events.contains("reward"));
    }

    /** The reward dialog shows over the page, and taking the coupons tells its listener and closes it. */
    @Test
    public void rewardDialogShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardDialog.show(activity, rewardPage(0).mAdTemplate, () -> events.add("taken"), new int[]{10, 20});
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        assertTrue(dialog.isAdded());

        ViewGroup content = (ViewGroup) dialog.getView();
        content.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("taken"), events);
        assertFalse(dialog.isAdded());
    }
}
