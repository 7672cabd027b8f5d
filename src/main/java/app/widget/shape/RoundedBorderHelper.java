/*
 * Gives a view a rounded-rectangle or circular shape by erasing the content drawn outside it, with
 * an optional stroke along the edge. init reads the RoundedBorder attributes and allocates the
 * path, region and paint, so it must run before any other method. updateBounds must get the view
 * size before draw, because draw uses the path and bounds that updatePath builds. draw works on
 * content the view has already drawn, using Porter-Duff modes. updateStrokeColor maps the view's
 * current state to a color from the stroke color list and hands it back to the view.
 */
package app.widget.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.weldeza.stepcount.tools.R;

import java.util.ArrayList;

public class RoundedBorderHelper {

    public Path path;
    public Paint paint;
    public ColorStateList strokeColors;
    /**
     * Fallback color passed to getColorForState when no state in the list matches.
     */
    public int defaultStrokeColor;
    /**
     * The shape's area inside the padded rectangle, recomputed by updatePath.
     */
    public Region region;
    public boolean isCircle = false;
    /**
     * Color used by the second stroke pass in draw. Set from the default color in init.
     */
    public int strokeColor;
    /**
     * Stroke width in pixels. At 0, draw skips the stroke passes and only clips.
     */
    public int strokeWidth;
    public boolean borderEnabled;
    public RectF bounds;
    /**
     * An x and a y radius per corner, in Path.addRoundRect order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    public float[] radii = new float[8];
    public OnStateChangedListener listener;
    public boolean flag;

    public interface OnStateChangedListener {
        void onStateChanged(View view, boolean enabled);
    }


    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedBorder);
        isCircle = ta.getBoolean(R.styleable.RoundedBorder_circle, false);
        strokeColors = ta.getColorStateList(R.styleable.RoundedBorder_strokeColors);
        // With no strokeColors attribute, both the current and the fallback stroke colors are
        // white.
        if (strokeColors != null) {
            strokeColor = strokeColors.getDefaultColor();
            defaultStrokeColor = strokeColors.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundedBorder_strokeW, 0);
        borderEnabled = ta.getBoolean(R.styleable.RoundedBorder_border_enabled, false);
        int radius = ta.getDimensionPixelSize(R.styleable.RoundedBorder_radius, 0);

        // Each corner falls back to the shared radius. With radius 8px and topLeftRadius 16px,
        // top-left gets 16 and the other three corners get 8.
        int topLeftRadius = ta.getDimensionPixelSize(R.styleable.RoundedBorder_topLeftRadius, radius);
        int topRightRadius = ta.getDimensionPixelSize(R.styleable.RoundedBorder_topRightRadius, radius);
        int bottomLeftRadius = ta.getDimensionPixelSize(R.styleable.RoundedBorder_bottomLeftRadius, radius);
        int bottomRightRadius = ta.getDimensionPixelSize(R.styleable.RoundedBorder_bottomRightRadius, radius);
        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used afterwards.
        ta.recycle();

        // Each corner fills two slots, x then y, so corners are circular arcs.
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;

        radii[4] = bottomRightRadius;
        radii[5] = bottomRightRadius;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;
        bounds = new RectF();
        path = new Path();
        region = new Region();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }


    /**
     * 绘制
     */
    public void draw(Canvas canvas) {
        // The stroke is painted at twice the width, centered on the path. The fill pass later
        // removes the outer half, so a 3px strokeWidth gives a 6px band of which 3px stays inside
        // the shape.
        if (strokeWidth > 0) {
            // First the band is erased, so the colored pass below lands on transparent pixels and
            // is not mixed with the view content under it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        // Clip pass: everything outside the shape is removed, on either branch.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        Path mPath = path;
        if (Build.VERSION.SDK_INT <= 27) {
            // DST_IN with the shape filled keeps only the pixels inside the path.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPath = new Path();
            // A rectangle covering the whole view minus the shape gives exactly the outside area,
            // which DST_OUT then erases.
            mPath.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            mPath.op(path, Path.Op.DIFFERENCE);
        }
        canvas.drawPath(mPath, paint);
    }

    /**
     * 更新描边的颜色
     */
    public void updateStrokeColor(View view) {
        // Views that don't implement StrokeColorable are left untouched.
        if (view instanceof StrokeColorable) {
            ArrayList<Integer> stateSet = new ArrayList<>();
            // Checkable views add state_checkable, and add state_checked only while checked.
            if (view instanceof Checkable) {
                stateSet.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    stateSet.add(android.R.attr.state_checked);
                }
            }
            if (view.isEnabled()) {
                stateSet.add(android.R.attr.state_enabled);
            }
            if (view.isFocused()) {
                stateSet.add(android.R.attr.state_focused);
            }
            if (view.isPressed()) {
                stateSet.add(android.R.attr.state_pressed);
            }
            if (view.isHovered()) {
                stateSet.add(android.R.attr.state_hovered);
            }
            if (view.isSelected()) {
                stateSet.add(android.R.attr.state_selected);
            }
            if (view.isActivated()) {
                stateSet.add(android.R.attr.state_activated);
            }
            if (view.hasWindowFocus()) {
                stateSet.add(android.R.attr.state_window_focused);
            }
            // A color is pushed only for a stateful list. For an enabled, pressed view the set is
            // {state_enabled, state_pressed}, and the first list item matching it is used, else
            // defaultStrokeColor.
            if (strokeColors != null && strokeColors.isStateful()) {
                int[] stateSets = new int[stateSet.size()];
                for (int i = 0; i < stateSet.size(); i++) {
                    stateSets[i] = stateSet.get(i);
                }
                int color = strokeColors.getColorForState(stateSets, defaultStrokeColor);
                ((StrokeColorable) view).setStrokeColor(color);
            }
        }
    }

    /**
     * 更新区域和路径
     */
    public void updateBounds(View view, int width, int height) {
        // Bounds are in the view's own coordinates, starting at 0,0.
        bounds.set(0, 0, width, height);
        updatePath(view);
    }

    /**
     * 更新路径
     */
    public void updatePath(View view) {
        int w = (int) bounds.width();
        int h = (int) bounds.height();

        // The shape is inset by the view's padding.
        RectF vbounds = new RectF();
        vbounds.left = view.getPaddingLeft();
        vbounds.top = view.getPaddingTop();
        vbounds.right = w - view.getPaddingRight();
        vbounds.bottom = h - view.getPaddingBottom();

        path.reset();
        if (isCircle) {
            float r;
            // The radius is half the shorter padded side, so a 100x60 padded area gives r = 30.
            if (vbounds.width() >= vbounds.height()) {
                r = vbounds.height();
            } else {
                r = vbounds.width();
            }
            r /= 2;
            // Centered on the whole view using integer halves, not on the padded area.
            PointF center = new PointF(w / 2, h / 2);
            if (Build.VERSION.SDK_INT <= 27) {
                path.addCircle(center.x, center.y, r, Path.Direction.CW);
                path.moveTo(0, 0);
                path.moveTo(w, h);
            } else {
                path.moveTo(vbounds.left, center.y - r);
                // The y argument reduces to center.y.
                path.addCircle(center.x, center.y - r + r, r, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(vbounds, radii, Path.Direction.CW);
        }
        // Limits the region to the padded rectangle, so it holds only the part of the path inside
        // the padding.
        Region clip = new Region((int) vbounds.left, (int) vbounds.top, (int) vbounds.right, (int) vbounds.bottom);
        region.setPath(path, clip);
    }

}
