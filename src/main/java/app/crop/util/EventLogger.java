/*
 * Matrix helpers that copy a matrix and read its x scale and translation. They can also animate a
 * matrix toward a target. animateMatrix runs three value animators together for 300 ms. On each
 * frame, applyFrame rebuilds the matrix from their current values and then invokes the callback.
 * Every read goes through one shared static buffer, so each value is taken before the next
 * getValues call overwrites it.
 */
package app.crop.util;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class EventLogger {

    /**
     * Holds the nine matrix values in Android's row-major order: index 0 is the x scale, index 2
     * is the x translation, and index 5 is the y translation.
     */
    public static final float[] values = new float[9];

    /**
     * Copies through the shared buffer rather than sharing the original, so later changes to
     * either matrix do not affect the other.
     */
    public static final Matrix copyMatrix(Matrix matrix) {
        matrix.getValues(values);
        Matrix copy = new Matrix();
        copy.setValues(values);
        return copy;
    }

    /**
     * The matrix is reset before rebuilding, so any rotation or skew it held is discarded. The
     * scale is applied first and the translation after it, so the translation is not scaled. With
     * scale 2, tx = 10 and ty = 20, the point (5, 5) maps to (20, 30).
     */
    public static final void applyFrame(Matrix matrix, ValueAnimator scaleAnimator, ValueAnimator translateXAnimator, ValueAnimator translateYAnimator, Function0 callback, ValueAnimator updatedAnimator) {
        matrix.reset();
        Object scaleValue = scaleAnimator.getAnimatedValue();
        if (scaleValue != null) {
            float scale = (Float) scaleValue;
            Object scaleValueY = scaleAnimator.getAnimatedValue();
            if (scaleValueY != null) {
                // One scale animator drives both axes.
                matrix.preScale(scale, ((Float) scaleValueY).floatValue());
                Object translateXValue = translateXAnimator.getAnimatedValue();
                if (translateXValue != null) {
                    float translateX = (Float) translateXValue;
                    Object translateYValue = translateYAnimator.getAnimatedValue();
                    if (translateYValue != null) {
                        matrix.postTranslate(translateX, (Float) translateYValue);
                        callback.invoke();
                        return;
                    }
                    throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Any animator without a current value ends the frame with a NullPointerException, and the
        // callback is not invoked.
        throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Only the x scale is read from each matrix, so the target's y scale is ignored and the result
     * is always uniformly scaled. A single listener on translateYAnimator drives each frame
     * because all three animators run together.
     */
    public static final void animateMatrix(Matrix matrix, Matrix targetMatrix, Function0<Unit> callback) {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(getScaleX(matrix), getScaleX(targetMatrix));
        ValueAnimator translateXAnimator = ValueAnimator.ofFloat(getTranslateX(matrix), getTranslateX(targetMatrix));
        ValueAnimator translateYAnimator = ValueAnimator.ofFloat(getTranslateY(matrix), getTranslateY(targetMatrix));
        translateYAnimator.addUpdateListener(animation -> applyFrame(matrix, scaleAnimator, translateXAnimator, translateYAnimator, callback, animation));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimator, translateXAnimator, translateYAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // 300 ms with ease-in-out timing, matching the rectangle animation in CachePrefix.
        animatorSet.setDuration(300L);
        animatorSet.start();
    }

    /**
     * Overwrites the shared buffer on every call.
     */
    public static final float getScaleX(Matrix matrix) {
        matrix.getValues(values);
        return values[0];
    }

    public static final float getTranslateX(Matrix matrix) {
        matrix.getValues(values);
        return values[2];
    }

    public static final float getTranslateY(Matrix matrix) {
        matrix.getValues(values);
        return values[5];
    }
}
