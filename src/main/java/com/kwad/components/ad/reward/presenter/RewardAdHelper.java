/*
 * Static helpers that decide what a reward or full-screen video ad does when playback ends or the
 * user asks to close it: grant the reward, show a skip or end-card dialog, run the end-page path,
 * finish the page, or try an app-market jump. handlePlayCompleted and handleClose are the entry
 * points; they branch on flags and durations held in the RewardPlayContext and call the smaller
 * helpers below. The only state the class itself holds is the static lastClickTime, which
 * openAdTarget reads and writes to debounce repeated calls.
 */
package com.kwad.components.ad.reward.presenter;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.kwad.components.ad.reward.RewardEndHandler;
import com.kwad.components.ad.reward.RewardSkipDialog;
import com.kwad.components.ad.reward.config.RewardConfigHelper;
import com.kwad.components.ad.reward.launch.AutoLaunchCounter;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.report.ReportEvent.ReportData;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.utils.AppMarketUtil;
import com.kwad.sdk.utils.UiThreadUtils;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

public final class RewardAdHelper {
    /**
     * Time of the last accepted openAdTarget call, in SystemClock.elapsedRealtime units (monotonic
     * since boot, so wall-clock changes do not affect it). It is static, so the debounce window is
     * shared by every ad using this class, and it is updated only when a call passes the 300 ms
     * check.
     */
    public static long lastClickTime;

    /**
     * Returns true when the ad must not take the jump path in openAdTarget, checking four
     * conditions in order and logging a message for the first that holds; false means none applied
     * and nothing is logged. The playable check passes the landing-enabled flag for this AdInfo
     * into AdTemplateHelper.hasPlayable.
     */
    public static boolean checkAndLogAdState(String tag, AdTemplate template, AdInfo adInfo) {
        String message;
        if (com.kwad.sdk.core.response.b.a.by(adInfo)) {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (!com.kwad.sdk.core.response.b.a.ax(adInfo)) {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AdTemplateHelper.hasPlayable(template, RewardConfigHelper.isPlayableLandingEnabled(adInfo))) {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (com.kwad.components.ad.reward.RewardPlayContext.isJumpIntercepted(adInfo)) {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // No blocking condition matched, so skip logging and let the caller continue.
            return false;
        }
        KsLogger.i(tag, message);
        return true;
    }

    /**
     * Invokes onPlayEnd on every registered play-end listener first and only then tells the video
     * controller to skip to the end, so listeners observe the end before the controller moves.
     */
    public static void completePlay(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        com.kwad.components.ad.reward.RewardPlayContext.forEachListener(rewardPresenterInfo.playEndListeners, new com.kwad.sdk.functions.ItemConsumer<com.kwad.components.ad.reward.webhandler.PlayEndListener>() {
            @Override
            public final void accept(com.kwad.components.ad.reward.webhandler.PlayEndListener playEndListener) {
                playEndListener.onPlayEnd();
            }
        });
        rewardPresenterInfo.videoPlayController.skipToEnd();
    }

    /**
     * Posts the whole teardown to the UI thread so it can be called from any thread. Order
     * matters: play-end notification and the skip-to-end callback with the played duration run
     * before release(), and finishAd() runs last once resources are released.
     */
    public static void finishOnUiThread(final com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        UiThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                rewardPresenterInfo.notifyPlayEnd();
                rewardPresenterInfo.mAdOpenInteractionListener.onVideoSkipToEnd(rewardPresenterInfo.playedDuration);
                rewardPresenterInfo.release();
                rewardPresenterInfo.finishAd();
            }
        });
    }

    public static void finishPlayback(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        finishOnUiThread(rewardPresenterInfo);
    }

    /**
     * Returns true when auto-launch must be blocked: the feature is disabled, the configured limit
     * is zero or negative, or the launch count has reached the limit. With a limit of 3, a count
     * of 2 allows one more launch and a count of 3 blocks it.
     */
    public static boolean isFrequencyLimited(String logTag) {
        if (!RewardConfigHelper.isAutoLaunchEnabled()) {
            KsLogger.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        int frequencyLimit = RewardConfigHelper.getAutoLaunchLimit();
        StringBuilder logMessage = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logMessage.append(frequencyLimit);
        KsLogger.d(logTag, logMessage.toString());
        if (frequencyLimit <= 0) {
            return true;
        }
        return AutoLaunchCounter.getLaunchCount() >= frequencyLimit;
    }

    public static boolean isPlayableAd(AdTemplate adTemplate) {
        return AdTemplateHelper.hasPlayable(adTemplate, RewardConfigHelper.isPlayableLandingEnabled(AdTemplateHelper.getAdInfo(adTemplate)));
    }

    public static boolean isPlayableTemplate(AdTemplate adTemplate) {
        return AdTemplateHelper.hasPlayableTemplate(adTemplate);
    }

    public static boolean isRewardTemplate(AdTemplate adTemplate) {
        return com.kwad.sdk.core.response.b.a.ac(AdTemplateHelper.getAdInfo(adTemplate));
    }

    public static void notifyNotRewarded(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        rewardPresenterInfo.mAdOpenInteractionListener.onPageDismiss(false);
    }

    public static void notifyNotRewardedAndClose(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        notifyNotRewarded(rewardPresenterInfo);
        rewardPresenterInfo.finishAd();
    }

    public static void notifyNotRewardedNow(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        notifyNotRewarded(rewardPresenterInfo);
    }

    public static void notifyRewardVerify(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        rewardPresenterInfo.mAdOpenInteractionListener.onRewardVerify();
    }

    /**
     * Tries to send the user onward after playback: debounce, frequency check, blocking-state
     * check, then either the installed-app path or up to two market-opening attempts. Each
     * successful path reports the jump and increments the launch counter, which isFrequencyLimited
     * reads next time.
     */
    public static void openAdTarget(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        AdTemplate adTemplate;
        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        KsLogger.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTime = SystemClock.elapsedRealtime();
        // ignore repeated triggers within 300 ms
        if (currentTime - lastClickTime < 300) {
            KsLogger.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        lastClickTime = currentTime;
        if (!isFrequencyLimited(logTag)) {
            adTemplate = rewardPresenterInfo.mAdTemplate;
            Context context = rewardPresenterInfo.mContext;
            AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            if (!checkAndLogAdState(logTag, adTemplate, adInfo)) {
                // Report parameters shared by all three successful jump branches below.
                ReportParams reportInfoBuilder = new ReportParams().setActionType(182).setSubActionType(8);
                // Only an install state of exactly 1 counts as installed; any other value falls to
                // the market path.
                boolean isAppInstalled = com.kwad.sdk.core.download.helper.DownloadStateHelper.getInstallState(context, com.kwad.sdk.core.response.b.a.cx(adInfo)) == 1;
                StringBuilder aliasBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                aliasBuilder.append(isAppInstalled);
                KsLogger.i(logTag, aliasBuilder.toString());
                if (isAppInstalled) {
                    RewardMonitor.reportJump(adTemplate, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfoBuilder, null);
                    AutoLaunchCounter.increaseLaunchCount(context);
                } else {
                    String marketUrl = com.kwad.sdk.core.response.b.a.cz(adInfo);
                    aliasBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    aliasBuilder.append(marketUrl);
                    KsLogger.i(logTag, aliasBuilder.toString());
                    // First market attempt uses the URL alone; on success the market jump is
                    // reported with 1.
                    if (AppMarketUtil.openMarket(context, marketUrl, adTemplate)) {
                        RewardMonitor.reportJump(adTemplate, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfoBuilder, null);
                        com.kwad.sdk.core.report.AdReporter.reportMarketJump(adTemplate, 1, 8);
                        AutoLaunchCounter.increaseLaunchCount(context);
                    } else if (AppMarketUtil.openMarketWithPackage(context, marketUrl, com.kwad.sdk.core.response.b.a.aq(adInfo))) {
                        RewardMonitor.reportJump(adTemplate, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfoBuilder, null);
                        com.kwad.sdk.core.report.AdReporter.reportMarketJump(adTemplate, 0, 8);
                        AutoLaunchCounter.increaseLaunchCount(context);
                    } else {
                        // Both market attempts failed: only a log line is written, and the launch
                        // counter is not incremented.
                        KsLogger.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * Marks playback complete and sends the play-end notification, then runs completePlay either
     * now or 200 ms later on the UI thread; skipToEndPage just calls completePlay, so the two
     * paths differ only in timing.
     */
    public static void prepareFinish(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        rewardPresenterInfo.playCompleted = true;
        rewardPresenterInfo.notifyPlayEnd();
        if (PlayEndPresenter.shouldDelaySkip(rewardPresenterInfo)) {
            UiThreadUtils.postOnUiThreadDelayed(new Runnable() {
                @Override
                public final void run() {
                    RewardAdHelper.skipToEndPage(rewardPresenterInfo);
                }
            }, 200);
            return;
        }
        completePlay(rewardPresenterInfo);
    }

    /**
     * Reports both durations after integer division by 1000 and truncation to int, e.g. 15500
     * becomes 15 and 999 becomes 0.
     */
    public static void reportPlayDuration(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        int intVal;
        int intVal2;
        if (rewardPresenterInfo.videoDuration != 0) {
            intVal = (int) (rewardPresenterInfo.videoDuration / 1000);
        } else {
            intVal = 0;
        }
        if (rewardPresenterInfo.playedDuration != 0) {
            intVal2 = (int) (rewardPresenterInfo.playedDuration / 1000);
        } else {
            intVal2 = 0;
        }
        ReportData reportData = new ReportData();
        reportData.actionType = 69;
        reportData.videoDuration = intVal;
        reportData.playDuration = intVal2;
        com.kwad.sdk.core.report.AdReporter.reportAdEvent(rewardPresenterInfo.mAdTemplate, 141, reportData, rewardPresenterInfo.mReportExtData);
    }

    /**
     * Dialog used when the user closes before playback completes. Closing it always dismisses the
     * page as not rewarded and finishes the ad, while continuing only clears the dialog flag and
     * reports, leaving playback running.
     */
    public static void showEndCardDialog(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        final AdTemplate adTemplate = rewardPresenterInfo.mAdTemplate;
        com.kwad.components.ad.reward.RewardPlayContext.showSkipDialog(rewardPresenterInfo, RewardSkipDialog.createModel(rewardPresenterInfo, null), new RewardSkipDialog.Listener() {
            @Override
            public final void onClose(boolean skippedEndCard) {
                rewardPresenterInfo.setDialogShowing(false);
                if (!skippedEndCard) {
                    com.kwad.sdk.core.report.AdReporter.reportAdAction(adTemplate, 151);
                }
                RewardAdHelper.notifyNotRewardedNow(rewardPresenterInfo);
                rewardPresenterInfo.finishAd();
            }

            @Override
            public final void onShow() {
                rewardPresenterInfo.setDialogShowing(true);
                com.kwad.sdk.core.report.AdReporter.reportAdEvent(adTemplate, 149, rewardPresenterInfo.mReportExtData);
            }

            @Override
            public final void onContinue() {
                rewardPresenterInfo.setDialogShowing(false);
                com.kwad.sdk.core.report.AdReporter.reportAdAction(adTemplate, 150);
            }
        });
    }

    /**
     * Shows the skip dialog during reward playback, pausing video while it is visible. The
     * caller's listener receives only onClose, after the dialog flag is cleared and the no-skip
     * report is sent.
     */
    public static void showEndCardPage(final com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo, @NonNull RewardSkipDialog.Listener cardStateListener) {
        final AdTemplate adTemplate = rewardPresenterInfo.mAdTemplate;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        final JSONObject extData = rewardPresenterInfo.mReportExtData;
        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        long rewardTime = com.kwad.sdk.core.response.b.a.V(adInfo);
        // The message passed to the model is extended with rewardTime only when that value is
        // positive and a second AdInfo value exceeds it; otherwise the single decoded message is
        // used.
        if (rewardTime > 0 && com.kwad.sdk.core.response.b.a.G(adInfo) > rewardTime) {
            StringBuilder messageBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
            messageBuilder.append(rewardTime);
            messageBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            logMessage = messageBuilder.toString();
        }
        final RewardSkipDialog.Model endCard = RewardSkipDialog.createModel(rewardPresenterInfo, logMessage);
        com.kwad.components.ad.reward.RewardPlayContext.showSkipDialog(rewardPresenterInfo, endCard, new RewardSkipDialog.Listener() {
            @Override
            public final void onDialogClick(int playTime, int totalTime) {
                super.onDialogClick(playTime, totalTime);
                rewardPresenterInfo.reportDialogClick(1, rewardPresenterInfo.mContext, playTime, totalTime);
            }

            @Override
            public final void onShow() {
                rewardPresenterInfo.videoPlayController.pause();
                rewardPresenterInfo.setDialogShowing(true);
                // Style 0 uses the dedicated skip-dialog-show report; every other style reports
                // event 149.
                if (endCard.getStyle() == 0) {
                    com.kwad.sdk.core.report.AdReporter.reportSkipDialogShow(adTemplate, extData);
                } else {
                    com.kwad.sdk.core.report.AdReporter.reportAdEvent(adTemplate, 149, extData);
                }
            }

            @Override
            public final void onClose(boolean skippedEndCard) {
                rewardPresenterInfo.setDialogShowing(false);
                if (!skippedEndCard) {
                    com.kwad.sdk.core.report.AdReporter.reportAdAction(adTemplate, 151);
                }
                // Null-checked even though the parameter is marked @NonNull, so a null listener is
                // tolerated.
                if (cardStateListener != null) {
                    cardStateListener.onClose(skippedEndCard);
                }
            }

            @Override
            public final void onActionClick() {
                super.onActionClick();
                com.kwad.sdk.core.report.AdReporter.reportAdAction(adTemplate, 150);
                rewardPresenterInfo.reportDialogClick(1, rewardPresenterInfo.mContext, 156, 1);
            }

            @Override
            public final void onCancel() {
                super.onCancel();
                // Cancel only clears the dialog flag; unlike onContinue it does not resume the
                // paused video.
                rewardPresenterInfo.setDialogShowing(false);
            }

            @Override
            public final void onContinue() {
                rewardPresenterInfo.setDialogShowing(false);
                rewardPresenterInfo.videoPlayController.resume();
                // Styles 1, 2, 5 and 8 report action 150; every other style, including 0, uses the
                // skip-dialog-continue report.
                if (endCard.getStyle() == 1 || endCard.getStyle() == 2 || endCard.getStyle() == 5 || endCard.getStyle() == 8) {
                    com.kwad.sdk.core.report.AdReporter.reportAdAction(adTemplate, 150);
                } else {
                    com.kwad.sdk.core.report.AdReporter.reportSkipDialogContinue(adTemplate, extData);
                }
            }
        });
    }

    public static void skipToEndPage(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        completePlay(rewardPresenterInfo);
    }

    /**
     * Non-reward ads report a skip to end with duration 0 and take one of three end paths. Reward
     * ads report durations, then branch: playable or not yet long enough goes to the end card or
     * finish, closeDirectly finishes at once, and earned reward verifies before finishing.
     */
    public static void handlePlayCompleted(final com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo, boolean isLandscape) {
        final AdTemplate adTemplate = rewardPresenterInfo.mAdTemplate;
        final AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        if (!rewardPresenterInfo.isRewardVideo) {
            rewardPresenterInfo.mAdOpenInteractionListener.onVideoSkipToEnd(0);
            if (com.kwad.sdk.core.response.b.a.bF(adInfo)) {
                finishOnUiThread(rewardPresenterInfo);
            } else if (rewardPresenterInfo.hasPlayEndPage) {
                prepareFinish(rewardPresenterInfo);
            } else {
                // No end page: mark completion, notify listeners, report play end and release the
                // player before attempting the app jump.
                rewardPresenterInfo.playCompleted = true;
                com.kwad.components.ad.reward.RewardPlayContext.forEachListener(rewardPresenterInfo.playEndListeners, new com.kwad.sdk.functions.ItemConsumer<com.kwad.components.ad.reward.webhandler.PlayEndListener>() {
                    @Override
                    public final void accept(com.kwad.components.ad.reward.webhandler.PlayEndListener playEndListener) {
                        playEndListener.onPlayEnd();
                    }
                });
                com.kwad.sdk.core.report.AdReporter.reportPlayEnd(adTemplate, rewardPresenterInfo.mReportExtData);
                rewardPresenterInfo.videoPlayController.release();
                rewardPresenterInfo.onVideoReleased();
                openAdTarget(rewardPresenterInfo);
            }
        } else {
            reportPlayDuration(rewardPresenterInfo);
            // The end card is offered only when the skip dialog is not disabled and the template
            // passes isRewardTemplate.
            boolean needsEndCard = !rewardPresenterInfo.isSkipDialogDisabled() && isRewardTemplate(rewardPresenterInfo.mAdTemplate);
            // Reaching the later branches therefore requires a non-playable ad whose played
            // duration is at least the threshold read from the AdInfo.
            if (isPlayableAd(adTemplate) || isPlayableTemplate(adTemplate) || rewardPresenterInfo.playedDuration < com.kwad.sdk.core.response.b.a.Y(adInfo)) {
                if (needsEndCard) {
                    showEndCardPage(rewardPresenterInfo, new RewardSkipDialog.Listener() {
                        @Override
                        public final void onClose(boolean skippedEndCard) {
                            super.onClose(skippedEndCard);
                            if (RewardConfigHelper.isPlayableLandingEnabled(adInfo)) {
                                rewardPresenterInfo.finishAd();
                            } else if (com.kwad.sdk.core.response.b.a.bG(adInfo)) {
                                finishPlayback(rewardPresenterInfo);
                            } else {
                                RewardAdHelper.prepareFinish(rewardPresenterInfo);
                                RewardEndHandler.handleEnd(rewardPresenterInfo);
                            }
                        }
                    });
                } else if (com.kwad.sdk.core.response.b.a.bG(adInfo)) {
                    finishOnUiThread(rewardPresenterInfo);
                } else {
                    prepareFinish(rewardPresenterInfo);
                    RewardEndHandler.handleEnd(rewardPresenterInfo);
                }
            } else if (rewardPresenterInfo.closeDirectly) {
                rewardPresenterInfo.finishAd();
            } else if (rewardPresenterInfo.rewardTaskDone || rewardPresenterInfo.playedDuration >= com.kwad.sdk.core.response.b.a.Y(adInfo)) {
                if (rewardPresenterInfo.rewardTaskDone) {
                    // Records how the reward was earned: 2 when the reward task was done, 1 when
                    // reached through played duration.
                    rewardPresenterInfo.markRewardVerified(2);
                } else {
                    rewardPresenterInfo.markRewardVerified(1);
                }
                notifyRewardVerify(rewardPresenterInfo);
                if (com.kwad.sdk.core.response.b.a.bG(adInfo)) {
                    finishOnUiThread(rewardPresenterInfo);
                    return;
                }
                prepareFinish(rewardPresenterInfo);
                RewardEndHandler.handleEnd(rewardPresenterInfo);
            } else if (isLandscape) {
                rewardPresenterInfo.finishAd();
            }
        }
    }

    /**
     * Handles a close request. For a non-playable reward video the reward is verified first if
     * already earned, then the page is dismissed unrewarded and finished. Playable reward ads with
     * the dialog enabled get the end-card dialog instead while playback is incomplete.
     */
    public static void handleClose(com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo) {
        AdTemplate adTemplate = rewardPresenterInfo.mAdTemplate;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        if (rewardPresenterInfo.isRewardVideo) {
            if (!isPlayableAd(adTemplate) && !isPlayableTemplate(adTemplate)) {
                // grant the reward when it was already earned before closing
                if (rewardPresenterInfo.rewardTaskDone || rewardPresenterInfo.playedDuration >= com.kwad.sdk.core.response.b.a.Y(adInfo)) {
                    notifyRewardVerify(rewardPresenterInfo);
                }
                notifyNotRewarded(rewardPresenterInfo);
                rewardPresenterInfo.finishAd();
                return;
            }
            reportPlayDuration(rewardPresenterInfo);
            if (!rewardPresenterInfo.isSkipDialogDisabled() && isRewardTemplate(rewardPresenterInfo.mAdTemplate) && !rewardPresenterInfo.playCompleted) {
                showEndCardDialog(rewardPresenterInfo);
                return;
            }
        }
        // Non-reward ads, and playable reward ads that skip the dialog, are dismissed unrewarded
        // and finished here.
        notifyNotRewarded(rewardPresenterInfo);
        rewardPresenterInfo.finishAd();
    }
}
