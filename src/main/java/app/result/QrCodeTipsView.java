/*
 * Fills the whole view with paintColor, draws the qr_code_tips bitmap centred horizontally and
 * raised 100 pixels above centre, then clears a rounded square hole in that fill over the bitmap.
 * onMeasure records the spec sizes. onSizeChanged then rescales the bitmap to a square 78% of the
 * view width. Both drawing helpers work out positions from the bitmap's current size, so they stay
 * aligned after each rescale.
 */
package app.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weldeza.stepcount.home.R;

public final class QrCodeTipsView extends View {
    public int viewWidth = 0;
    public int viewHeight = 0;
    public Paint paint;
    public Bitmap qrCodeTipsBackground;

    public QrCodeTipsView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public QrCodeTipsView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.paintColor));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Declaring the source density as 480 dpi lets decodeResource scale the bitmap to the
        // device's density.
        options.inDensity = 480;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        this.qrCodeTipsBackground = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.qr_code_tips,
                options);
    }

    public final Paint getPaint() {
        return paint;
    }

    public final Bitmap getQrCodeTipsBackground() {
        return qrCodeTipsBackground;
    }

    public final int getViewHeight() {
        return viewHeight;
    }

    public final int getViewWidth() {
        return viewWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offscreen layer so the CLEAR cut-out only punches through the overlay.
        if(canvas != null) {
            canvas.saveLayer(0F, 0F, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        }
        drawBackground(canvas);
        drawTipsBitmap(canvas);
        cutOutTips(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the raw spec sizes whatever the mode; super.onMeasure has already set the
        // measured dimension.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a view 1000 pixels wide gives a 780-pixel square, whatever the source's
        // aspect ratio. Each size change rescales the previously scaled bitmap, not the decoded
        // original.
        int newSideSize = (int) (viewWidth * .78D);

        if(qrCodeTipsBackground != null) {
            qrCodeTipsBackground = scaleBitmap(qrCodeTipsBackground, newSideSize, newSideSize);
        }
    }

    public final void setPaint(Paint paint) {
        this.paint = paint;
    }

    public final void setQrCodeTipsBackground(Bitmap bitmap) {
        this.qrCodeTipsBackground = bitmap;
    }

    public final void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public final void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Scales about the origin so the source exactly fills a new newWidth by newHeight ARGB bitmap.
     * It returns that new bitmap and does not modify the source.
     */
    public final Bitmap scaleBitmap(final Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(
                (newWidth * 1F) / width,
                (newHeight * 1F) / height,
                0F, 0F
        );
        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas scaleCanvas = new Canvas(newBitmap);
        scaleCanvas.drawBitmap(
                bitmap,
                matrix,
                new Paint()
        );

        return newBitmap;
    }

    public final void drawBackground(final Canvas canvas) {
        RectF backgroundRect = new RectF(0, 0, viewWidth, viewHeight);
        if(canvas != null) {
            // paint has no xfermode at this point, so the rectangle fills the layer with the
            // overlay colour.
            canvas.drawRect(backgroundRect, paint);
        }
    }

    public final void cutOutTips(final Canvas canvas){
        if(qrCodeTipsBackground != null){
            // The hole is 80 pixels narrower than the bitmap, inset 40 pixels on each side, and
            // its top sits 40 pixels below the bitmap's top. For example, with a 1080 by 1920 view
            // and an 842-pixel bitmap: the width is 762, left is 540 - 381 = 159, and top is 960 -
            // 421 - 100 + 40 = 479.
            float newSideSize = qrCodeTipsBackground.getWidth() - 80;
            float left = viewWidth / 2 - newSideSize / 2;
            int deltaSide = 40;
            int deltaTop = 100;
            float top = viewHeight / 2 - qrCodeTipsBackground.getHeight() / 2 - deltaTop + deltaSide;
            float radius = 20F;
            RectF rect = new RectF(left, top, left + newSideSize, top + newSideSize);

            // paint is shared by all the drawing passes. The xfermode is reset afterwards because
            // otherwise the next frame's background fill would also clear pixels.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if(canvas != null) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            paint.setXfermode(null);
        }
    }

    public final void drawTipsBitmap(final Canvas canvas){
        if(qrCodeTipsBackground != null) {
            int newSideSize = qrCodeTipsBackground.getWidth();
            // The bitmap is centred horizontally, and its centre sits 100 pixels above the view's
            // centre. Its width is used for both axes, which matches the square scaling in
            // onSizeChanged.
            int left = viewWidth / 2 - newSideSize / 2;
            int deltaTop = 100;
            int top = viewHeight / 2 - newSideSize / 2 - deltaTop;

            // The shared paint has a null xfermode here, so the bitmap draws normally over the
            // fill.
            if(canvas != null) {
                canvas.drawBitmap(qrCodeTipsBackground, left, top, paint);
            }
        }
    }
}
