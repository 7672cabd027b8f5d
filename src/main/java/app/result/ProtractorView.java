/*
 * Draws a half-circle protractor scale and lets the user drag a needle across it to read a
 * whole-degree angle from 0 to 180. onDraw measures the view and stores width, height, radius and
 * the vertical margin offset in fields. onTouchEvent and setPointer then read those fields to turn
 * a view coordinate into a needle vector and an angle. Both clamp the point onto the baseline,
 * scale it to the radius, store pointer and angle, and call invalidate so the next onDraw paints
 * the needle and the number.
 */
package app.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.brilaria.template.tools.R;

import app.util.codec.ByteStringDecoder;

public class ProtractorView extends View {
    public Point2 pointer;
	public int width;
	public int height;
	/**
	 * Half the view width, so the scale spans the full width; recomputed on every draw.
	 */
	public float radius;
	/**
	 * Margin above and below the half-disk, (height - width/2)/2: a 400x300 view gets offset 50
	 * and its baseline at y=250.
	 */
	public float offset;
	public float tickLength;
	public float textSize;
	public float valueTextSize;
	
	public int defaultColor = Color.parseColor(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
	public int valueColor;
	public int labelColor;
	public int arcColor;
	public int tickColor;
	
	/**
	 * Last reading in degrees: 0 at the left end of the baseline, 90 straight up, 180 at the right
	 * end.
	 */
	public int angle;
	
	public ProtractorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ProtractorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSizes(context);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProtractorView);
		valueColor = a.getColor(R.styleable.ProtractorView_valueColor, defaultColor);
		labelColor = a.getColor(R.styleable.ProtractorView_labelColor, defaultColor);
		arcColor = a.getColor(R.styleable.ProtractorView_arcColor, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
		tickColor = a.getColor(R.styleable.ProtractorView_tickColor, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
		a.recycle();
		
		// Place the pointer at a fixed initial position once the view has been laid out
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// These are fixed view coordinates. setPointer reads width, height, offset and
				// radius, which stay zero until onDraw has run.
				ProtractorView.this.setPointer(new Point2(189, 448));
			}
			
		}, 100);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		width = getWidth();
		height = getHeight();
		radius = width / 2.0F;

		// Draw the outer disk
		Paint disk = new Paint();
		disk.setColor(Color.TRANSPARENT);
		disk.setAntiAlias(true);
		disk.setStyle(Paint.Style.STROKE);
		disk.setStrokeWidth(15);
		
		offset = ((float) height - (float) width / 2) / 2;		
		// The disk stroke is transparent, so this arc paints nothing visible.
		canvas.drawArc(new RectF(0, offset, width, width + offset), 180, 180, true, disk);
		
		canvas.save();
		// Moves the origin to the middle of the baseline; everything up to restore is drawn
		// relative to that centre.
		canvas.translate(width / 2, height - offset);
		
		Paint tickPaint = new Paint();
		tickPaint.setAntiAlias(true);
		tickPaint.setColor(tickColor);
		tickPaint.setStrokeWidth(2);
		
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(labelColor);
		
		for (int t = 1; t < 180; t++)
		{
			// Every point below is negated, which mirrors polarToPoint so t=1 sits at the left end
			// and degrees climb clockwise over the top.
			Point2 outerPoint = polarToPoint(radius, t);
			float xOuter = outerPoint.x;
			float yOuter = outerPoint.y;
			float xInner;
			float yInner;
			// Inner end of the tick: short by default, longer every 5 degrees, longest every 10
			float i = radius - tickLength / 2;
			// Multiples of 10 get the full tickLength and a label, other multiples of 5 get three
			// quarters, and the rest get half. With tickLength 15 dp that gives 15, 11.25 and 7.5
			// dp.
			if (t % 5 == 0) { 
				if ((t & 1) == 0) {
					i = radius - tickLength;
				    // draw text
				    String text = String.valueOf(t);
				    float distance = i - 5 * textSize / 4;
				    float theta = (float) Math.abs(90 - t);
				    float textWidth = textPaint.measureText(text);
				    // theta is the angle from vertical, so at t=90 the x part is 0 and the label
				    // path is horizontal, while at t=10 it is nearly vertical.
				    float textxOffset = (float) Math.abs(Math.sin(Math.toRadians(theta) ) * textWidth);
				    float textyOffset = (float) Math.abs(Math.cos(Math.toRadians(theta) ) * textWidth);
				    
				    Point2 textOuter = polarToPoint(distance, t);
				    
				    float x0, y0, x1, y1;
				    
				    // Both branches give the start-to-end direction (sin t, -cos t), which is
				    // perpendicular to the radius. Each label therefore runs along the arc,
				    // centred on textOuter and reading clockwise.
				    if (t < 90)
				    {
				    	x0 = -textOuter.x + textyOffset / 2;
				    	y0 = -textOuter.y - textxOffset / 2;
				    	x1 = -textOuter.x - textyOffset / 2;
				    	y1 = -textOuter.y + textxOffset / 2;
				    }
				    else
				    {
				    	x0 = -textOuter.x + textyOffset / 2;
				    	y0 = -textOuter.y + textxOffset / 2;
				    	x1 = -textOuter.x - textyOffset / 2;
				    	y1 = -textOuter.y - textxOffset / 2;
				    }
				    
				    Path textPath = new Path();
				    textPath.moveTo(x1, y1);
				    textPath.lineTo(x0, y0);
				    canvas.drawTextOnPath(
				    	text, 
						textPath, 
						0, 
						0, 
						textPaint
					);			    
				}
				else {
					i = radius - tickLength * 3 / 4;
				}
			}
			Point2 innerPoint = polarToPoint(i, t);
			xInner = innerPoint.x;
			yInner = innerPoint.y;
			canvas.drawLine(-xInner, -yInner, -xOuter, -yOuter, tickPaint);

		}
		
		Paint arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(arcColor);
		arcPaint.setStrokeWidth(1);
		arcPaint.setStyle(Paint.Style.STROKE);
		
		RectF arcBound = new RectF();
		arcBound.left = -width / 2.0F;
		// Since offset is (height - width/2)/2, top works out to -width/2 and bottom to width/2.
		// The bounds are a square around the origin, and useCenter adds the baseline radii.
		arcBound.top = 2 * offset - height;
		arcBound.right = width / 2.0F;
		arcBound.bottom = height - 2 * offset;
		canvas.drawArc(arcBound, 180, 180, true, arcPaint);
		
		canvas.drawLine(0, 0, 0, -tickLength, tickPaint);

		if (pointer!=null) {
			// pointer is already relative to the translated origin and scaled to radius, so the
			// needle ends on the rim.
			canvas.drawLine(0, 0, pointer.x, pointer.y, tickPaint);
		}
		canvas.restore();
		
		// draw value text
		String stringValue = String.valueOf(angle);
		Paint valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(valueColor);
		valuePaint.setTextSize(valueTextSize);
		float textWidth = valuePaint.measureText(stringValue);
		Rect textBounds = new Rect();
		valuePaint.getTextBounds(stringValue, 0, stringValue.length(), textBounds);
		// The integer divisions place the number about three fifths down, shifted by a sixth of
		// its glyph height and centred by its measured width.
		canvas.drawText(stringValue + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), width / 2 - textWidth / 2, height * 3/5 + textBounds.height() / 6, valuePaint);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_DOWN:
            float eventX = event.getX();
            float eventY = event.getY();
            // Touches below the baseline are clamped onto it
            if (eventY > height - offset) {
            	eventY = height - offset;
            }
            // Offsets from the baseline centre; after the clamp deltaY is never positive.
            float deltaX = eventX - (float) width / 2;
            float deltaY = eventY - (height - offset);
            double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            // Normalising to length radius keeps the needle on the rim however far away the finger
            // is.
            pointer = new Point2((float) (deltaX / distance * radius), (float) (deltaY / distance * radius));
            // On the left half atan gives 0 to 90: dx=-1, dy=-1 yields 45. On the right it is
            // negative and 180 is added, so dx=1, dy=-1 gives 135. Straight up, dy/dx is negative
            // infinity, giving -90+180=90.
            angle = (int) Math.round(Math.atan(deltaY / deltaX) / Math.PI * 180);
            if (deltaX >= 0) {
            	angle += 180;
            }
            invalidate();
            // Every event returns true, so the view keeps receiving the rest of the gesture.
            return true;
        case MotionEvent.ACTION_UP:
            return true;
		}
		return true;
	}
	
	/**
	 * t is in degrees; screen y grows downward, which is why onDraw negates the result.
	 */
	public final Point2 polarToPoint(float r, double t)
	{		
		return new Point2((float) (Math.cos(Math.toRadians(t)) * r), (float) (r * Math.sin(Math.toRadians(t))));
	}
	
	/**
	 * Converts fixed dp sizes to pixels with the default display's metrics; at density 2
	 * tickLength becomes 30 px.
	 */
	public final void initSizes(Context context) {
	    DisplayMetrics dm = new DisplayMetrics();  
	    ((WindowManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(dm);
	    tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	                                    15f, dm);
	    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                11f, dm);
	    valueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, dm);
	}
	
	/**
	 * Same mapping as onTouchEvent for a point in view coordinates, but the clamp writes into the
	 * caller's point.
	 */
	public final void setPointer(Point2 point) {
		// Despite their names, deltaX and deltaY hold the baseline centre, not offsets.
		float deltaX = (float) width / 2;
		float deltaY = height - offset;
		if (point.y > deltaY) {
			point.y = deltaY;
		}
		float deltaX1 = point.x - deltaX;
        float deltaY1 = point.y - deltaY;
        double distance = Math.sqrt(deltaX1 * deltaX1 + deltaY1 * deltaY1);
        pointer = new Point2((float) (deltaX1 / distance * radius), (float) (deltaY1 / distance * radius));
        angle = (int) Math.round(Math.atan(deltaY1 / deltaX1) / Math.PI * 180);
        if (deltaX1 >= 0) {
        	angle += 180;
        }
        invalidate();
	}
	
	/**
	 * Non-static inner class, so each instance needs an enclosing ProtractorView; setPointer
	 * relies on its mutable public fields.
	 */
	public class Point2{
		public float x;
		public float y;
		public Point2(float x, float y) { this.x = x; this.y = y; }
		@Override
		public String toString() { return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + x + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + y + ByteStringDecoder.decode(new byte[]{}, new byte[]{}); }
	}

}
