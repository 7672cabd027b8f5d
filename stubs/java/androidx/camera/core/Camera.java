// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve.
package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * A bound camera. The device is a stand-in: its picture is the frame set with {@link #setFrame}
 * (by default a grey picture of the requested size), which a capture writes out as a JPEG.
 */
public final class Camera {
    private static Bitmap frame;

    private final CameraControl control = new CameraControl();
    final CameraSelector selector;

    Camera(CameraSelector selector) {
        this.selector = selector;
    }

    public CameraControl getCameraControl() {
        return control;
    }

    /** The picture the (stand-in) sensor sees from now on. */
    public static void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    static Bitmap frame() {
        if (frame == null) {
            Bitmap grey = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            grey.eraseColor(0xFF808080);
            return grey;
        }
        return frame;
    }
}
