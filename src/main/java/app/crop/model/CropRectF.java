/*
 * Subclass of RectF that declares a setter for each of its four sides. CachePrefix animates
 * instances of it toward a target rectangle.
 */
package app.crop.model;

import android.graphics.RectF;

public final class CropRectF extends RectF {
    public final void setLeft(float value) {
        throw null;
    }

    public final void setTop(float value) {
        throw null;
    }

    public final void setRight(float value) {
        throw null;
    }

    public final void setBottom(float value) {
        throw null;
    }
}
