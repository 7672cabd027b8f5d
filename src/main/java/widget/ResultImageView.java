package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.ai.touch.TouchHitHelper;
import app.ai.touch.TouchListener;

/** The result picture: a tap that lands on the drawn image goes to the listener in image coordinates. */
public class ResultImageView extends AppCompatImageView {
    public TouchListener touchListener;

    public ResultImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPinchImageViewClickListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (touchListener != null) {
                TouchHitHelper.handleTouch(this, event, touchListener);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
