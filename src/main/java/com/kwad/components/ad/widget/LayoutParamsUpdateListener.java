package com.kwad.components.ad.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Sets a view's layout params from each animated value. */
public abstract class LayoutParamsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    protected LayoutParamsUpdateListener(View view) {
        this.view = view;
    }

    public abstract void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object value);

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        updateLayoutParams(params, animator.getAnimatedValue());
        view.setLayoutParams(params);
    }
}
