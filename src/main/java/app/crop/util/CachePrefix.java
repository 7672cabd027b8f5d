/*
 * Geometry helpers for a crop rectangle. They measure its diagonal and hit-test a touch point
 * against its corners and edges within a threshold. They also animate a CropRectF toward a target
 * rectangle over 300 ms, handing the same mutated rectangle to a callback on each animation frame.
 */
package app.crop.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lyrebirdstudio.croppylib.util.model.Corner;
import com.weldeza.stepcount.home.camera.crop.model.Edge;

import app.util.codec.ByteStringDecoder;
import app.crop.model.CropRectF;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CachePrefix {
    /**
     * Math.hypot gives sqrt(h² + w²). For example, a rectangle 30 tall and 40 wide has a diagonal
     * of 50.
     */
    public static final float getDiagonal(RectF rectF) {
        return (float) Math.hypot(rectF.height(), rectF.width());
    }

    /**
     * Each corner's hit zone is an open square 2*threshold wide, centred on the corner. With top =
     * 100 and threshold = 20, the y value must lie strictly between 80 and 120. A point exactly on
     * that boundary misses.
     */
    public static final Corner getTouchedCorner(RectF rectF, MotionEvent motionEvent, float threshold) {
        boolean topLeft = motionEvent.getY() < rectF.top + threshold && motionEvent.getY() > rectF.top - threshold && motionEvent.getX() < rectF.left + threshold && motionEvent.getX() > rectF.left - threshold;
        boolean topRight = motionEvent.getY() < rectF.top + threshold && motionEvent.getY() > rectF.top - threshold && motionEvent.getX() < rectF.right + threshold && motionEvent.getX() > rectF.right - threshold;
        boolean bottomLeft = motionEvent.getY() < rectF.bottom + threshold && motionEvent.getY() > rectF.bottom - threshold && motionEvent.getX() < rectF.left + threshold && motionEvent.getX() > rectF.left - threshold;
        boolean bottomRight = motionEvent.getY() < rectF.bottom + threshold && motionEvent.getY() > rectF.bottom - threshold && motionEvent.getX() < rectF.right + threshold && motionEvent.getX() > rectF.right - threshold;
        // If the rectangle is narrower or shorter than 2*threshold, the hit zones overlap. Ties
        // are then resolved in this order: top-left, top-right, bottom-left, bottom-right.
        return topLeft ? Corner.TOP_LEFT : topRight ? Corner.TOP_RIGHT : bottomLeft ? Corner.BOTTOM_LEFT : bottomRight ? Corner.BOTTOM_RIGHT : Corner.NONE;
    }

    /**
     * Each animator moves one side from its current value to the target's value. All four
     * animators act on cropRectF itself, so the target rectangle is only read and never changed.
     */
    public static final void animateRect(CropRectF cropRectF, CropRectF targetRect, Function1<? super RectF, Unit> rectCallback) {
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(cropRectF, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{cropRectF.left, targetRect.left});
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(cropRectF, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{cropRectF.right, targetRect.right});
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(cropRectF, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{cropRectF.top, targetRect.top});
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(cropRectF, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{cropRectF.bottom, targetRect.bottom});
        // All four run together, so one listener is enough to report each frame.
        bottomAnimator.addUpdateListener(animation -> notifyRect(rectCallback, cropRectF, animation));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftAnimator, rightAnimator, topAnimator, bottomAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // All sides move together over 300 ms, easing in and out.
        animatorSet.setDuration(300L);
        animatorSet.start();
    }

    /**
     * The animator argument is ignored. The callback receives the rectangle being animated, not a
     * copy of it.
     */
    public static final void notifyRect(Function1 rectCallback, CropRectF cropRectF, ValueAnimator valueAnimator) {
        rectCallback.invoke(cropRectF);
    }

    /**
     * An edge's hit zone is a band 2*threshold wide centred on that side. It is bounded strictly
     * by the two perpendicular sides, so the band does not reach past the corners. With left = 50
     * and threshold = 10, x must lie in (40, 60) and y strictly between top and bottom.
     */
    public static final Edge getTouchedEdge(RectF rectF, MotionEvent motionEvent, float threshold) {
        boolean leftEdge = motionEvent.getX() < rectF.left + threshold && motionEvent.getX() > rectF.left - threshold && motionEvent.getY() > rectF.top && motionEvent.getY() < rectF.bottom;
        boolean rightEdge = motionEvent.getX() < rectF.right + threshold && motionEvent.getX() > rectF.right - threshold && motionEvent.getY() > rectF.top && motionEvent.getY() < rectF.bottom;
        boolean topEdge = motionEvent.getX() < rectF.right && motionEvent.getX() > rectF.left && motionEvent.getY() < rectF.top + threshold && motionEvent.getY() > rectF.top - threshold;
        boolean bottomEdge = motionEvent.getX() < rectF.right && motionEvent.getX() > rectF.left && motionEvent.getY() < rectF.bottom + threshold && motionEvent.getY() > rectF.bottom - threshold;
        // When a touch falls in more than one band, for example on a rectangle narrower than
        // 2*threshold, the result follows this order: left, right, top, bottom.
        return leftEdge ? Edge.LEFT : rightEdge ? Edge.RIGHT : topEdge ? Edge.TOP : bottomEdge ? Edge.BOTTOM : Edge.NONE;
    }
}
