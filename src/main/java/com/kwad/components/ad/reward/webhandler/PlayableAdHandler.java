/*
 * Extends the action-report bridge so that one kind of action can be redirected to the reward
 * page, and adds a play duration to reports. handleAction asks tryHandle first, and only when it
 * declines does the base class handle the action. The page is held through a weak reference. Once
 * the page is collected, actions fall back to default handling and reports use the stored
 * durationMs.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.components.ad.reward.RewardPlayContext;
import com.kwad.components.core.webview.jshandler.ActionReportHandler;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.report.ReportAction;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.utils.UiThreadUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class PlayableAdHandler extends ActionReportHandler {

    public String pageId;
    public long durationMs = -1;

    public WeakReference<RewardPlayContext> pageRef;

    /**
     * 满足条件时拦截该动作，延迟交给页面处理
     */
    private boolean tryHandle(ActionReportHandler.ActionParams param) {
        // All four checks must pass: action type 140, the intercept switch enabled, a payload
        // field equal to 18, and a live page. Any failure returns false, and then the base handler
        // runs.
        if (param.getActionType() != 140) {
            return false;
        }

        if (!ConfigManager.isActionInterceptEnabled()) {
            return false;
        }

        if (!isTargetAction(param.getPayload())) {
            return false;
        }

        if (pageRef != null && pageRef.get() != null) {
            final RewardPlayContext page = pageRef.get();
            // The Runnable holds the page strongly, so the page stays reachable for the 1500 ms
            // delay. The page id is read when the Runnable runs, not when it is posted.
            UiThreadUtils.postOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    page.openPage(getPageId(PlayableAdHandler.this));
                }
            }, 1500L);
            return true; // 已处理
        }

        return false;

    }

    public static boolean isTargetAction(String s) {
        try {
            // Any parse error, including a null or non-object payload, counts as not the target. A
            // missing field gives 0, which is not 18.
            int jsInterfaceType = new JSONObject(s).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return jsInterfaceType == 18;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public final void handleAction(@NonNull ActionReportHandler.ActionParams param) {
        if (!tryHandle(param)) {
            super.handleAction(param);
        }
    }

    public PlayableAdHandler(RewardPlayContext page,String pageId,long durationMs, JsBridgeContext bridgeContext) {
        super(bridgeContext);

        this.pageId = pageId;
        this.durationMs = durationMs;

        if (page != null) {
            this.pageRef = new WeakReference<>(page);
        }

    }

    public static String getPageId(PlayableAdHandler handler) {
        return handler.pageId;
    }

    @Override
    public final void fillReport(ReportAction report) {
        super.fillReport(report);
        // A live page's controller duration takes priority. durationMs is used only when positive,
        // so the default -1, or 0, leaves the duration set by the base report unchanged.
        if (pageRef != null && pageRef.get() != null) {
            report.setDuration(pageRef.get().videoPlayController.getPlayDuration());
        } else if (durationMs > 0) {
            report.setDuration(durationMs);
        }
    }
}
