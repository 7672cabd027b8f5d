/*
 * Converts a view touch into image coordinates from the view's current image matrix and passes the
 * result to a TouchListener.
 */
package app.ai.touch;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import widget.ResultImageView;

public final class TouchHitHelper {
    // Reports a touch only when it falls inside the drawn image, with its position in image coordinates
    public static final void handleTouch(ResultImageView dragView, MotionEvent event, TouchListener listener) {
        Drawable drawable = dragView.getDrawable();
        if ( drawable == null ) return;
        int width = drawable.getBounds().width();
        int height = drawable.getBounds().height();
        Matrix matrix = dragView.getImageMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        // Only scale and translation are read, so rotation or skew in the matrix is not taken into
        // account.
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];
        float transX = values[Matrix.MTRANS_X] ;
        float transY = values[Matrix.MTRANS_Y];
        float dWidth = width * scaleX;
        float dHeight = height * scaleY;
        float tx = event.getX();
        float ty = event.getY();
        // Edges count as hits: with transX 10 and dWidth 200, x values 10 through 210 pass.
        if ( tx < transX ) return;
        float ax = tx - transX;
        if ( ax > dWidth ) return;
        if ( ty < transY ) return;
        float ay = ty - transY;
        if ( ay > dHeight ) return;

        // Dividing by the scale undoes the zoom: ax 100 at scaleX 2 gives 50 drawable pixels.
        listener.onHit(dragView, new ImagePointInfo(scaleX, tx, ty, ax, ay, ax / scaleX, ay / scaleY));
    }


}
