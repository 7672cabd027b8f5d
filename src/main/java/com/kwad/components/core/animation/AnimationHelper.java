package com.kwad.components.core.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/** The SDK's small animations. */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    /** Rocks the view left and right by the given degrees, once, in the given time. */
    public static Animator createRotateShakeAnimator(View view, TimeInterpolator interpolator, long duration, float degrees) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, degrees, 0f, -degrees, 0f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }
}
