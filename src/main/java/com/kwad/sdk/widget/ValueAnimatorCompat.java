package com.kwad.sdk.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

/** Value animators for colours. */
public final class ValueAnimatorCompat {
    private ValueAnimatorCompat() {
    }

    public static ValueAnimator ofArgb(int... colors) {
        ValueAnimator animator = ValueAnimator.ofInt(colors);
        animator.setEvaluator(new ArgbEvaluator());
        return animator;
    }
}
