/*
 * Drives a ProgressBar from a ValueAnimator that counts up to 100 over a given duration, then
 * optionally runs a callback. start builds a new animator with its listeners, and updateProgress
 * copies each animated value into the bar and into currentValue. The state field is shared by
 * start's listener and by pause, resume, stop and reset: pause only acts while running and resume
 * only while paused. stop and reset cancel the animator and drop it, so the next start begins with
 * a new one.
 */
package app.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util.codec.ByteStringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnimatedProgressBar extends ProgressBar {
    /**
     * Null before the first start and after stop or reset; every use below checks it for null.
     */
    public ValueAnimator animator;
    // 0 = idle, 1 = running, 2 = paused
    public int state;
    public int currentValue;

    static {
        new Companion(null);
    }

    /**
     * Bit 2 of i2 replaces attributeSet with null and bit 4 replaces i with 0; the two-argument
     * constructor passes 4, so it keeps its attributeSet and uses style 0.
     */
    public AnimatedProgressBar(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Cancelling the previous animator fires its listener's cancel and end hooks, so its callback
     * is skipped and state drops to 0 before the new animator's start sets it to 1. j is the
     * duration in milliseconds and callback may be null.
     */
    public final void start(long j, Function0<Unit> callback) {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = ValueAnimator.ofInt(100);
        ValueAnimator valueAnimator2 = this.animator;
        if (valueAnimator2 != null) {
            valueAnimator2.setDuration(j);
        }
        ValueAnimator valueAnimator3 = this.animator;
        if (valueAnimator3 != null) {
            valueAnimator3.addUpdateListener(animation -> updateProgress(this, animation));
        }
        ValueAnimator valueAnimator4 = this.animator;
        if (valueAnimator4 != null) {
            valueAnimator4.addListener((Animator.AnimatorListener) new AnimatorListenerAdapter() {
                // Set by cancel so that onAnimationEnd, which the animator also calls after a
                // cancel, can tell a finished run from an interrupted one.
                public boolean cancelled;

                public void onAnimationCancel(Animator animator) {
                    this.cancelled = true;
                }

                public void onAnimationEnd(Animator animator) {
                    Function0<Unit> function0 = callback;
                    if (function0 != null && !this.cancelled) {
                        function0.invoke();
                    }
                    AnimatedProgressBar.this.state = 0;
                }

                public void onAnimationResume(Animator animator) {
                    super.onAnimationResume(animator);
                    AnimatedProgressBar.this.state = 1;
                }

                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    AnimatedProgressBar.this.state = 1;
                }
            });
        }
        ValueAnimator valueAnimator5 = this.animator;
        if (valueAnimator5 != null) {
            valueAnimator5.start();
        }
    }

    /**
     * Static and given the bar explicitly so the update lambda can call it; ofInt yields Integer
     * values, so the cast holds.
     */
    public static final void updateProgress(AnimatedProgressBar animatedProgressBar, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int intValue = ((Integer) animatedValue).intValue();
        // The two-argument setProgress, which animates between values, exists only from API 24.
        if (Build.VERSION.SDK_INT < 24) {
            animatedProgressBar.setProgress(intValue);
        } else {
            animatedProgressBar.setProgress(intValue, true);
        }
        animatedProgressBar.currentValue = intValue;
    }

    /**
     * Leaves the bar at its current progress, unlike reset; start's callback does not run because
     * the cancel marks the run as cancelled.
     */
    public final void stop() {
        this.state = 0;
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
    }

    public final void resume() {
        if (this.state == 2) {
            this.state = 1;
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.resume();
            }
        }
    }

    public final void pause() {
        if (this.state == 1) {
            this.state = 2;
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.pause();
            }
        }
    }

    /**
     * Same as stop, but also clears the bar to 0; currentValue keeps the last animated value.
     */
    public final void reset() {
        this.state = 0;
        setProgress(0);
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    public AnimatedProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public AnimatedProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
