package app.result;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The distance screen's shutter-like button that takes a measurement. */
public class MeasureButton extends AppCompatTextView {
    public MeasureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
