/*
 * Image view that clips its drawing to a rounded rectangle, using either one radius for all
 * corners or four separate corner radii. initAttrs loads all five values from XML attributes at
 * construction, and the setters change them later. onSizeChanged keeps the clip rectangle matched
 * to the view's size, and onDraw rebuilds the path from these values on every draw.
 */
package app.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.weldeza.stepcount.common_ui.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundedImageView extends AppCompatImageView {
    /**
     * When nonzero it overrides all four corner radii in onDraw; setRadius leaves radii untouched.
     */
    public float radius;
    public float leftBottomRadius = 0.0f;
    public float leftTopRadius = 0.0f;
    public float rightBottomRadius = 0.0f;
    public float rightTopRadius = 0.0f;
    public final Path path = new Path();
    /**
     * Starts empty and is replaced with the view's bounds on each size change.
     */
    public RectF rect = new RectF();
    // Corner radii as (x, y) pairs: top-left, top-right, bottom-right, bottom-left.
    public final float[] radii = new float[8];

    static {
        new Companion(null);
    }

    /**
     * Bit 2 of i2 swaps attributeSet for null and bit 4 swaps i for 0; the two-argument
     * constructor passes 4.
     */
    public RoundedImageView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Each corner setter writes the same value as both x and y radius, which gives circular
     * corners; nothing here forces a redraw, so the change appears on the next onDraw.
     */
    public final void setLeftBottomRadius(float f) {
        this.leftBottomRadius = f;
        float[] fArr = this.radii;
        fArr[6] = f;
        fArr[7] = f;
    }

    public final void setLeftTopRadius(float f) {
        this.leftTopRadius = f;
        float[] fArr = this.radii;
        fArr[0] = f;
        fArr[1] = f;
    }

    public final void setRadius(float f) {
        this.radius = f;
    }

    public final void setRightBottomRadius(float f) {
        this.rightBottomRadius = f;
        float[] fArr = this.radii;
        fArr[4] = f;
        fArr[5] = f;
    }

    public final void setRightTopRadius(float f) {
        this.rightTopRadius = f;
        float[] fArr = this.radii;
        fArr[2] = f;
        fArr[3] = f;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.rect = new RectF(0.0f, 0.0f, i, i2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a drawable, neither the clip nor super.onDraw runs.
        if (getDrawable() == null) {
            return;
        }
        // The path is reused across draws and addRoundRect appends, so it must be cleared first.
        // Example: radius 8 with leftTopRadius 20 rounds all four corners at 8, while radius 0
        // with leftTopRadius 20 rounds only the top-left corner.
        this.path.reset();
        // A single radius overrides the per-corner radii.
        if (this.radius == 0.0f) {
            this.path.addRoundRect(this.rect, this.radii, Path.Direction.CW);
        } else {
            Path path = this.path;
            RectF rectF = this.rect;
            float f = this.radius;
            path.addRoundRect(rectF, f, f, Path.Direction.CW);
        }
        // Clipping before super.onDraw confines the image to the rounded shape.
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }

    /**
     * Every attribute defaults to 0, so with none set the corners stay square; the TypedArray is
     * recycled once its values are copied.
     */
    public final void initAttrs(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.RoundedImageView);
        this.radius = obtainStyledAttributes.getDimension(R.styleable.RoundedImageView_radius, 0.0f);
        this.leftTopRadius = obtainStyledAttributes.getDimension(R.styleable.RoundedImageView_leftTopRadius, 0.0f);
        this.rightTopRadius = obtainStyledAttributes.getDimension(R.styleable.RoundedImageView_rightTopRadius, 0.0f);
        this.leftBottomRadius = obtainStyledAttributes.getDimension(R.styleable.RoundedImageView_leftBottomRadius, 0.0f);
        this.rightBottomRadius = obtainStyledAttributes.getDimension(R.styleable.RoundedImageView_rightBottomRadius, 0.0f);
        float[] fArr = this.radii;
        float f = this.leftTopRadius;
        fArr[1] = f;
        fArr[0] = f;
        fArr[3] = this.rightTopRadius;
        fArr[2] = this.rightTopRadius;
        fArr[4] = this.rightBottomRadius;
        fArr[5] = this.rightBottomRadius;
        fArr[7] = this.leftBottomRadius;
        fArr[6] = this.leftBottomRadius;
        obtainStyledAttributes.recycle();
    }

    public RoundedImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public RoundedImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttrs(attributeSet);
    }
}
