/*
 * Presenter that opens a coupon dialog over the reward screen at most once, positioned at the
 * centre of the coupon-list view, and reports an ad click when that dialog is dismissed. onBind
 * must run before showDialog, because showDialog reads the ad template cached there. couponShown
 * is set only after the dialog has been shown, and it blocks later calls.
 */
package com.kwad.components.ad.reward.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.config.RewardConfigHelper;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.display.ViewUtils;
import com.kwad.sdk.mvp.BaseCallerContext;

import app.util.codec.strings.StringDecoder;

public final class CouponPresenter extends RewardBasePresenter implements RewardDialog.DismissListener {
    public AdTemplate mAdTemplate;
    public boolean couponShown = false;

    /**
     * Returns true only when coupons are enabled for this ad, product info exists and its coupon
     * list is not empty. The product info is fetched before the config check runs.
     */
    public static boolean hasCoupon(AdInfo adInfo) {
        AdProductInfo productInfo = com.kwad.sdk.core.response.b.a.cy(adInfo);
        return RewardConfigHelper.isCouponEnabled(adInfo) && productInfo != null && !productInfo.isCouponListEmpty();
    }

    @Override
    public final void onBind() {
        super.onBind();
        this.mAdTemplate = ((BaseCallerContext) this.callerContext).mAdTemplate;
    }

    @Override
    public final void onDismiss() {
        this.callerContext.handleAdClick(1, getContext(), 29, 1);
    }

    public final void showDialog() {
        KsLogger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.couponShown);
        if (this.couponShown) {
            return;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(this.mAdTemplate);
        // When the layout lacks the coupon-list container, nothing is shown and couponShown stays
        // false, so a later call can try again.
        ViewGroup viewGroup = (ViewGroup) this.callerContext.mRootContainer.findViewById(R.id.ksad_reward_order_coupon_list);
        View view = viewGroup;
        if (viewGroup == null) {
            return;
        }
        // Uses the list's first child as the anchor when it has one; otherwise the container
        // itself is the anchor.
        if (viewGroup.getChildCount() > 0) {
            view = viewGroup.getChildAt(0);
        }
        // rq holds the centre coordinates of the anchor and is passed to the dialog. A null
        // result, or an ad without coupons, ends the call here.
        final int[] rq = ViewUtils.getViewCenter(view);
        if (!hasCoupon(adInfo) || rq == null) {
            return;
        }
        // The dialog is shown from the view's message queue. couponShown changes only when that
        // runnable runs, not when it is posted.
        view.post(new Runnable() {
            @Override
            public final void run() {
                KsLogger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rq[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + rq[1]);
                RewardDialog.show(CouponPresenter.this.getActivity(), CouponPresenter.this.mAdTemplate, CouponPresenter.this, rq);
                CouponPresenter.this.couponShown = true;
            }
        });
    }
}
