package com.kwad.components.ad.interstitial.helper;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A loading spinner over the interstitial's container until the ad is ready. */
public final class ProgressHelper {
    private final ViewGroup container;
    private final int sizeDp;
    private ProgressBar progressBar;

    public ProgressHelper(ViewGroup container, int sizeDp) {
        this.container = container;
        this.sizeDp = sizeDp;
    }

    public void startLoading() {
        if (container == null || progressBar != null) {
            return;
        }
        progressBar = new ProgressBar(container.getContext());
        int size = (int) (sizeDp * container.getResources().getDisplayMetrics().density);
        container.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void stopLoading() {
        if (progressBar != null) {
            container.removeView(progressBar);
            progressBar = null;
        }
    }
}
