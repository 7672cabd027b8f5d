/*
 * Draws two solid axis lines that cross at an origin shifted by offsetX and offsetY, plus a dashed
 * line through that origin rotated by degree. Construction reads the offsets and line colour from
 * XML attributes before building the paints, because initPaints applies the colour already read.
 * setColor and setDegree store the new value and invalidate to redraw. onMeasure overwrites width
 * and height with the content size, which onDraw then uses for line lengths and the size of the
 * dash bitmap.
 */
package app.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.brilaria.template.tools.R;

import app.util.codec.ByteStringDecoder;

public class DashedAngleView extends View {

    /**
     * Rotation of the dashed line in degrees, passed to Canvas.rotate about the shifted origin.
     */
    public float degree;
    /**
     * Content size in pixels, excluding padding; onMeasure overwrites it at the end of each pass.
     */
    public int width;
    public int height;
    public Paint linePaint;
    public Paint dashPaint;
    public int offsetX, offsetY;
    public int color;

    public DashedAngleView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DashedAngleView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        color = Color.BLUE;
        initAttributes(context, attrs, defStyleAttr, 0);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After the translation, (0, 0) is the shifted origin. The horizontal line runs from the
        // view's left edge (-offsetX) to x = width, and the vertical line runs from the top edge
        // (-offsetY) to y = height.
        canvas.translate(offsetX, offsetY);
        canvas.drawLine(-offsetX, 0, width, 0, linePaint);
        canvas.drawLine(0, -offsetY, 0, height, linePaint);
        // The square's side is the content diagonal, so a line rotated to any angle about the
        // square's centre fits inside it. For example, a 300 by 400 content area gives 500.
        int squareEdge = (int) Math.sqrt(width * width + height * height);

        Bitmap dashBitmap = Bitmap.createBitmap(squareEdge, squareEdge, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(dashBitmap);
        // The dashed line is drawn centred in the bitmap, and the bitmap is then placed so that
        // its centre lands on the shifted origin.
        bitmapCanvas.translate(squareEdge / 2, squareEdge / 2);
        bitmapCanvas.rotate(degree);
        bitmapCanvas.drawLine(-squareEdge / 2, 0, squareEdge / 2, 0, dashPaint);

        canvas.drawBitmap(dashBitmap, -squareEdge / 2, -squareEdge / 2, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthAll =  getPaddingLeft() + width + getPaddingRight();
        int heightAll = getPaddingTop() + height + getPaddingBottom();
        // AT_MOST caps the desired size at the parent's limit, while UNSPECIFIED takes the desired
        // size as it is. For example, a desired 320 under AT_MOST 300 gives 300.
        if(widthMode != MeasureSpec.EXACTLY){
            widthSize = widthMode == MeasureSpec.AT_MOST ? Math.min(widthAll, widthSize) : widthAll;
        }
        if(heightMode != MeasureSpec.EXACTLY){
            heightSize = heightMode == MeasureSpec.AT_MOST ? Math.min(heightAll, heightSize) : heightAll;
        }
        setMeasuredDimension(widthSize, heightSize);
        // Because the content size is written back, the next measure pass asks for the size that
        // was just measured.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    public void setColor(int color) {
        this.color = color;
        dashPaint.setColor(color);
        linePaint.setColor(color);
        invalidate();
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public final void initPaints(){
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(5);
        // Dashes are 45 pixels long with 20-pixel gaps, starting at phase 0.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{45, 20}, 0);
        dashPaint.setPathEffect(dashPathEffect);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        dashPaint.setColor(color);
        linePaint.setColor(color);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashedAngleView, defStyleAttr, defStyleRes);
        byte[] decryptedKey = {};

        byte[] encodedData = {};

        String colorString = ByteStringDecoder.decode(decryptedKey, encodedData);
        int defaultColor = Color.parseColor(colorString);
        // Offsets are returned in whole pixels and default to 0 when the attribute is absent.
        offsetX = typedArray.getDimensionPixelSize(R.styleable.DashedAngleView_offsetX, 0);
        offsetY = typedArray.getDimensionPixelSize(R.styleable.DashedAngleView_offsetY, 0);
        color = typedArray.getColor(R.styleable.DashedAngleView_lineColor, defaultColor);
        typedArray.recycle();
    }
}
