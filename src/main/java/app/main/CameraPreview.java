/*
 * A SurfaceView that shows a live preview from an already opened legacy Camera given by the
 * caller. It registers itself as its holder's callback, attaches the camera and starts the preview
 * when the surface is created, and restarts it whenever the surface size changes.
 */
package app.main;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public Camera camera = null;
    public SurfaceHolder surfaceHolder = null;

    @SuppressWarnings("deprecation")
    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // There is nothing to restart until the surface exists.
        if (this.surfaceHolder.getSurface() == null) {
            return;
        }
        // The preview is stopped before the display is attached again; failures are printed and
        // ignored.
        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("zwb", "宽：" + w);
        Log.i("zwb", "高：" + h);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
