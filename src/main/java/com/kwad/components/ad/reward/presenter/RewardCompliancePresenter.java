/*
 * Shows the compliance text view for the ad either right away on bind or later when a matching
 * template event arrives. The view is looked up in onCreate, so onCreate must run before onBind
 * uses it; the event listener is registered with the shared dispatcher in onBind and removed in
 * onUnbind so it does not outlive the binding.
 */
package com.kwad.components.ad.reward.presenter;

import android.view.View;

import com.kwad.components.core.webview.handler.TemplateIdUtil;
import com.kwad.components.core.webview.handler.dispatch.TemplateEventDispatcher;
import com.kwad.components.core.webview.handler.listener.TemplateEventListener;
import com.kwad.components.core.widget.ComplianceTextView;
import com.kwad.sdk.R;

import app.util.codec.StringDecoder;

public final class RewardCompliancePresenter extends RewardBasePresenter {
    public ComplianceTextView complianceView;
    /**
     * Reveals the view only when the event string equals the template id derived from the ad
     * template; other events are ignored.
     */
    public TemplateEventListener complianceListener = new TemplateEventListener() {
        @Override
        public final void onTemplateEvent(String description) {
            if (TemplateIdUtil.getTemplateId(StringDecoder.decode(new byte[]{}, new byte[]{}), callerContext.mAdTemplate).equals(description)) {
                complianceView.setVisibility(View.VISIBLE);
                complianceView.setAdTemplate(callerContext.mAdTemplate);
            }
        }
    };

    /**
     * Reward videos use the reward compliance check and all other ads the fullscreen one; a true
     * result keeps onBind from showing the view, leaving it to the template event.
     */
    private boolean shouldHideCompliance() {
        com.kwad.components.ad.reward.RewardPlayContext rewardPresenterInfo = callerContext;
        if (rewardPresenterInfo.isRewardVideo) {
            return com.kwad.components.ad.reward.RewardPlayContext.hasRewardCompliance(rewardPresenterInfo);
        }
        return com.kwad.components.ad.reward.RewardPlayContext.hasFullscreenCompliance(rewardPresenterInfo);
    }

    @Override
    public final void onBind() {
        super.onBind();
        TemplateEventDispatcher.getInstance().register(complianceListener);
        if (!shouldHideCompliance()) {
            complianceView.setVisibility(View.VISIBLE);
            complianceView.setAdTemplate(callerContext.mAdTemplate);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        complianceView = (ComplianceTextView) findViewById(R.id.ksad_compliance_view);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        TemplateEventDispatcher.getInstance().unregister(complianceListener);
    }
}
