package com.kwad.components.ad.reward;

import android.content.Context;

import com.kwad.components.ad.reward.webhandler.PlayEndListener;
import com.kwad.components.core.ad.launch.AdLauncher;
import com.kwad.components.core.playable.PlayableRegistry;
import com.kwad.components.core.scene.SceneAdLoader;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.functions.ItemConsumer;
import com.kwad.sdk.mvp.BaseCallerContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/** The state a reward (or full-screen) video page shares among its presenters. */
public class RewardPlayContext extends BaseCallerContext {
    /** What the app hears about the page. */
    public interface AdOpenInteractionListener {
        void onRewardVerify();

        void onVideoSkipToEnd(long playDuration);

        void onPageDismiss(boolean rewarded);
    }

    /** The page's video player. */
    public interface VideoPlayController {
        void pause();

        void resume();

        void release();

        void skipToEnd();

        long getPlayDuration();
    }

    /** The page itself: it finishes and opens its sub pages. */
    public interface Page {
        void finish();

        void openPage(String pageId);
    }

    public Context mContext;
    public JSONObject mReportExtData;
    public AdOpenInteractionListener mAdOpenInteractionListener;
    public VideoPlayController videoPlayController;
    public PlayableRegistry playableRegistry = new PlayableRegistry();
    public Page page;
    public final List<PlayEndListener> playEndListeners = new CopyOnWriteArrayList<>();
    private final List<SceneAdLoader.LoadListener> sceneAdLoadListeners = new CopyOnWriteArrayList<>();
    public long playedDuration;
    public long videoDuration;
    public boolean rewardTaskDone;
    public boolean playCompleted;
    public boolean isRewardVideo;
    public boolean hasPlayEndPage;
    public boolean closeDirectly;
    public boolean skipDialogDisabled;
    public boolean dialogShowing;
    public int rewardVerifyType;
    public boolean finished;
    public com.kwad.components.core.download.apk.ApkDownloadHelper mApkDownloadHelper;
    public final List<com.kwad.components.ad.reward.listener.Logger2> bottomViews = new CopyOnWriteArrayList<>();
    public final List<com.kwad.components.ad.reward.listener.PlayEndPageListener> playEndPageListeners = new CopyOnWriteArrayList<>();

    public static <T> void forEachListener(List<T> listeners, ItemConsumer<T> consumer) {
        for (T listener : listeners) {
            consumer.accept(listener);
        }
    }

    public static void showSkipDialog(RewardPlayContext context, RewardSkipDialog.Model model, RewardSkipDialog.Listener listener) {
        RewardSkipDialog.show(context.mContext, model, listener);
    }

    /** The jump to the app goes through the ad's mini program instead of opening it directly. */
    public static boolean isJumpIntercepted(AdInfo adInfo) {
        return adInfo.adConversionInfo != null && !com.kwad.sdk.core.response.b.a.M(adInfo);
    }

    public static boolean hasRewardCompliance(RewardPlayContext context) {
        return com.kwad.sdk.core.response.b.a.aH(com.kwad.sdk.core.response.util.AdTemplateHelper.getAdInfo(context.mAdTemplate));
    }

    public static boolean hasFullscreenCompliance(RewardPlayContext context) {
        return hasRewardCompliance(context);
    }

    public List<SceneAdLoader.LoadListener> getSceneAdLoadListeners() {
        return sceneAdLoadListeners;
    }

    public void notifyPlayEnd() {
        forEachListener(playEndListeners, PlayEndListener::onPlayEnd);
    }

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    public boolean isSkipDialogDisabled() {
        return skipDialogDisabled;
    }

    /** 1 when the video was watched long enough, 2 when the reward task was done. */
    public void markRewardVerified(int type) {
        rewardVerifyType = type;
    }

    public void reportDialogClick(int type, Context context, int actionType, int subActionType) {
        AdReporter.reportAdAction(mAdTemplate, actionType);
    }

    public void onVideoReleased() {
        videoPlayController = null;
    }

    public void release() {
        if (videoPlayController != null) {
            videoPlayController.release();
        }
        onVideoReleased();
    }

    public void finishAd() {
        finished = true;
        if (page != null) {
            page.finish();
        }
    }

    public void openPage(String pageId) {
        if (page != null) {
            page.openPage(pageId);
        }
    }

    public void addLogger2(com.kwad.components.ad.reward.listener.Logger2 view) {
        bottomViews.add(view);
    }

    public void addPlayEndPageListener(com.kwad.components.ad.reward.listener.PlayEndPageListener listener) {
        playEndPageListeners.add(listener);
    }

    public void removePlayEndPageListener(com.kwad.components.ad.reward.listener.PlayEndPageListener listener) {
        playEndPageListeners.remove(listener);
    }

    public void notifyPlayEndPageShow() {
        forEachListener(playEndPageListeners, com.kwad.components.ad.reward.listener.PlayEndPageListener::onPlayEndPageShow);
    }

    /** A click with the client's facts (the shake value) in its report. */
    public void handleAdClickWithParams(int type, Context context, int actionType, int subActionType, long delay,
            boolean fromCard, com.kwad.sdk.core.report.ClientParams params) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("shakeValue", params == null ? 0 : params.shakeValue);
        } catch (Exception ignored) {
            // a plain value
        }
        AdReporter.reportAdEvent(mAdTemplate, actionType, extra);
        AdLauncher.launch(new AdLauncher.Builder(context).setAdTemplate(mAdTemplate).setType(type));
    }

    public void handleAdClick(int type, Context context, int actionType, int subActionType) {
        AdReporter.reportAdAction(mAdTemplate, actionType);
        AdLauncher.launch(new AdLauncher.Builder(context).setAdTemplate(mAdTemplate).setType(type));
    }
}
