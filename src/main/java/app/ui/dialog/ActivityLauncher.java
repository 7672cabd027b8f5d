/*
 * Shows a live camera preview on a SurfaceView. The constructor registers the view as its own
 * holder callback. The holder then starts the preview when the surface is created, and stops and
 * restarts it on every size or format change. The Camera comes from the caller and is not opened
 * here.
 */
package app.ui.dialog;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.codec.ByteStringDecoder;

public class ActivityLauncher extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder surfaceHolder = null;
    public Camera camera = null;

    public ActivityLauncher(Context context, Camera camera) {
        super(context);
        this.camera = camera;

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers are the surface type the old Camera API expects for preview; newer platform
        // versions set this on their own and ignore the call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A change can arrive before a surface exists, and without one there is nothing to attach
        // the preview to.
        if (surfaceHolder.getSurface() == null)
            return;

        try {
            // The preview is stopped before the display is reset; if this throws, the stack trace
            // is printed and the restart still runs.
            camera.stopPreview();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + width);
        Log.i(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + height);

        try {
            // Reattaching and restarting makes the preview follow the new width and height; any
            // failure is swallowed and leaves the preview stopped.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception ignored) {
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
