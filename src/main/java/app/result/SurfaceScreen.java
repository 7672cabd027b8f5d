package app.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/** A camera surface shown in a round frame: the outline follows the surface's size. */
public class SurfaceScreen extends FrameLayout {
    public final SurfaceView surfaceView;

    public SurfaceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOutlineProvider(new CircleOutlineProvider(surfaceView));
        setClipToOutline(true);
    }

    /** Recomputes the round outline after the surface changed size. */
    public static void refresh(SurfaceScreen screen) {
        screen.invalidateOutline();
    }
}
