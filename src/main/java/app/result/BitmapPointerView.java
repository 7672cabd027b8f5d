/*
 * Draws a base bitmap at the view's top-left and, when a position is set, a pointer bitmap over
 * it. Both bitmaps are decoded from drawable resources while the view is constructed. Callers move
 * the pointer by assigning pointerPosition and redrawing. When the parent does not give an exact
 * size, the view measures itself to the base bitmap plus padding.
 */
package app.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import org.brilaria.template.tools.R;

public class BitmapPointerView extends View {

    public float pointerHalfSize;
    public Bitmap baseBitmap;
    public Bitmap pointerBitmap;
    public PointF pointerPosition;

    public Paint paint = new Paint();
    public PointF pointerOrigin = new PointF();
    public float baseHalfWidth = 0F;

    public BitmapPointerView(final Context context, final AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BitmapPointerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        loadBitmaps(context);
    }

    public final void loadBitmaps(final Context context){
        baseBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.base_res
        );
        pointerBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.pointer_res
        );
        // Both halves use integer division before widening to float, so a 101-pixel-wide bitmap
        // gives 50, not 50.5.
        baseHalfWidth = baseBitmap.getWidth() / 2;
        pointerHalfSize = pointerBitmap.getWidth() / 2;
        // This is the pointer's top-left corner when the pointer is centred on a square base, with
        // the base half width used for both axes. For example, a 200-wide base and a 40-wide
        // pointer give (80, 80).
        pointerOrigin.set(
            baseHalfWidth - pointerHalfSize,
            baseHalfWidth - pointerHalfSize
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(baseBitmap, 0, 0, paint);

        // Translating and then drawing at (0, 0) puts the pointer's top-left corner at
        // pointerPosition. The save and restore stop the translation from shifting later drawing
        // on this canvas.
        if (pointerPosition != null) {
            canvas.save();
            canvas.translate(pointerPosition.x, pointerPosition.y);
            canvas.drawBitmap(pointerBitmap, 0, 0, paint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int finishWidth;
        int finishHeight;

        // Every mode other than EXACTLY, AT_MOST included, takes the base bitmap size plus
        // padding, without comparing it to the parent's limit.
        if(widthMode == MeasureSpec.EXACTLY){
            finishWidth = widthSize;
        } else{
            finishWidth = getPaddingLeft() + baseBitmap.getWidth() + getPaddingRight();
        }

        if(heightMode == MeasureSpec.EXACTLY){
            finishHeight = heightSize;
        } else {
            finishHeight = getPaddingBottom() + baseBitmap.getHeight() + getPaddingTop();
        }

        setMeasuredDimension(finishWidth, finishHeight);
    }
}
