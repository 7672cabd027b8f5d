/*
 * Turns base64 text into an Android drawable by decoding it to bytes, reading them through
 * BitmapFactory with density scaling and wrapping the bitmap in a BitmapDrawable, then closing the
 * stream via closeQuietly.
 */
package app.image.base64.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import app.crypto.Base64Codec;
import app.util.codec.ByteStringDecoder;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public class Base64DrawableLoader {

    static {
        ByteStringDecoder.process(new byte[]{}, new byte[]{});
        ByteStringDecoder.process(new byte[]{}, new byte[]{});
        ByteStringDecoder.process(new byte[]{}, new byte[]{});
    }

    /**
     * Assumes the image was made for 480 dpi, so on a 240 dpi screen a 300-pixel-wide image is
     * decoded 150 pixels wide.
     */
    public static Drawable loadDrawable(String base64, Context context) {
        return loadDrawable(base64, context, DisplayMetrics.DENSITY_XXHIGH);
    }

    /**
     * Decodes a base64 image into a drawable scaled from the given source density
     * to the screen's density. A density of 0 or less falls back to high density.
     * Returns null if decoding fails.
     */
    public static Drawable loadDrawable(String base64, Context context, int density) {
        Drawable result = null;
        ByteArrayInputStream stream = null;
        try {
            stream = new ByteArrayInputStream(Base64Codec.decode(base64));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = density > 0 ? density : DisplayMetrics.DENSITY_HIGH;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            // With both inDensity and inTargetDensity set, BitmapFactory scales pixels by their
            // ratio while decoding.
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            result = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable e) {
            // ignore
        }
        // Runs after the try block so the stream is closed whether decoding succeeded or threw.
        closeQuietly(stream);
        return result;
    }

    public static void closeQuietly(Closeable resource) {
        try {
            // A failed base64 decode leaves the caller's stream null, so null is skipped here.
            if (resource != null) {
                resource.close();
            }
        } catch (Throwable e) {
            // ignore
        }
    }

}
