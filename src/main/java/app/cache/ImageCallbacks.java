package app.cache;

import android.graphics.Bitmap;

/** Callbacks of the image loader. */
public class ImageCallbacks {

    /** Told the loaded bitmap, or the reason the load failed. */
    public interface LoginTaskFactory {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadError(String message);
    }
}
