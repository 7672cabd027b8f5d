package com.kwad.components.ad.reward.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;

/** The reward dialog's view: the product, its coupons, and a button to take them. */
public final class RewardView {
    /** Told when the user takes the coupons or closes the dialog. */
    public interface Listener {
        void onDismiss();

        void close();
    }

    private final LinearLayout contentView;
    private final TextView titleView;
    private final LinearLayout couponList;
    /** Where the coupons sit on the page, so the dialog can point at them. */
    public final int[] anchor;
    private Listener listener;

    public RewardView(Context context, ViewGroup parent, int[] anchor) {
        this.anchor = anchor;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        couponList = new LinearLayout(context);
        couponList.setOrientation(LinearLayout.VERTICAL);
        Button take = new Button(context);
        take.setText(android.R.string.ok);
        take.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.close();
            }
        });
        contentView.addView(titleView);
        contentView.addView(couponList);
        contentView.addView(take);
        contentView.addView(close);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindData(AdProductInfo productInfo) {
        titleView.setText(productInfo.name == null ? "" : productInfo.name);
        couponList.removeAllViews();
        if (productInfo.couponList != null) {
            for (CouponInfo coupon : productInfo.couponList) {
                TextView item = new TextView(contentView.getContext());
                item.setText(String.valueOf(coupon.toJson()));
                couponList.addView(item);
            }
        }
    }

    public View getContentView() {
        return contentView;
    }
}
