package app.activity.common.ui.widget.image.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap helpers. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * Turns a bitmap as an EXIF orientation says (3 = 180, 6 = 90, 8 = 270 degrees clockwise;
     * 2, 4, 5, 7 mirror as well). Other values give the bitmap back unchanged.
     */
    public static Bitmap rotate(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2: matrix.setScale(-1f, 1f); break;
            case 3: matrix.setRotate(180f); break;
            case 4: matrix.setRotate(180f); matrix.postScale(-1f, 1f); break;
            case 5: matrix.setRotate(90f); matrix.postScale(-1f, 1f); break;
            case 6: matrix.setRotate(90f); break;
            case 7: matrix.setRotate(-90f); matrix.postScale(-1f, 1f); break;
            case 8: matrix.setRotate(-90f); break;
            default: return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
