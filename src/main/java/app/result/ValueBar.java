package app.result;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The spirit level's pitch bar: a seek bar the screen moves, laid out upright by its layout. */
public class ValueBar extends AppCompatSeekBar {
    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
