/*
 * Drives the legacy android.hardware.Camera for an Activity: openCamera checks a system feature,
 * opens camera cameraId, registers itself as the SurfaceView holder's callback and starts the
 * preview, and onPreviewFrame passes each preview buffer with its width and height to the
 * registered FrameListener. surfaceChanged restarts the preview on the stored holder, and
 * surfaceDestroyed calls release, which frees the camera and nulls camera and holder so later
 * calls that check camera do nothing. Most failures show a short toast and finish the activity.
 */
package app.preview.util.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import app.toast.ToastCompat;
import app.util.codec.StringDecoder;

import app.encoding.lookup.SdkFacade;

public class CameraController implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Log tag used only by turnOffFlash.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public Activity activity;
    public Camera camera;
    /**
     * Camera index opened by openCamera and passed to setCameraDisplayOrientation by startPreview.
     */
    public int cameraId = 0;
    public FrameListener frameListener;
    public SurfaceHolder holder;
    public SurfaceView surfaceView;

    public interface FrameListener {
        /**
         * Receives the raw preview buffer and the preview size read from the camera parameters for
         * that frame; anything it throws is discarded by onPreviewFrame.
         */
        void onFrame(byte[] yuvData, int width, int height) throws CloneNotSupportedException;
    }

    public CameraController(Activity activity, SurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
    }

    public void openCamera() {
        if (!hasFlash()) {
            ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            this.activity.finish();
            return;
        }
        try {
            this.camera = Camera.open(this.cameraId);
            // A null camera also ends the activity, but execution continues below; startPreview
            // then does nothing because camera is null.
            if (this.camera == null) {
                ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                this.activity.finish();
            }
            this.holder = this.surfaceView.getHolder();
            this.holder.addCallback(this);
            // 3 is SURFACE_TYPE_PUSH_BUFFERS.
            this.holder.setType(3);
            // Preview starts here at once; surfaceChanged later stops and restarts it on the same
            // holder.
            startPreview(this.holder);
        } catch (Exception e) {
            ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            this.activity.finish();
        }
    }

    public final boolean hasFlash() {
        return this.activity.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.hardware.Camera.PreviewCallback
    public void onPreviewFrame(byte[] bArr, Camera camera) {
        try {
            if (bArr != null && camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters == null) {
                    ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    this.activity.finish();
                    return;
                }
                Camera.Size previewSize = parameters.getPreviewSize();
                if (previewSize == null) {
                    ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    this.activity.finish();
                    return;
                }
                if (this.frameListener != null) {
                    this.frameListener.onFrame(bArr, previewSize.width, previewSize.height);
                }
            } else {
                ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                this.activity.finish();
            }
        } catch (Exception unused) {
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // Errors from stopPreview are ignored so the preview is restarted even if it was not
        // running.
        if (this.holder.getSurface() != null && this.camera != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception unused) {
            }
            startPreview(this.holder);
        }
    }

    public void turnOffFlash() {
        StringBuilder builder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.camera == null);
        Log.d(TAG, builder.toString());
        if (this.camera != null) {
            try {
                Camera.Parameters parameters2 = this.camera.getParameters();
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(parameters2 == null);
                if (parameters2 != null) {
                    parameters2.setFlashMode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.camera.setParameters(parameters2);
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * With display rotation d degrees and sensor angle o, a front camera (facing 1) gets (360 - (o
     * + d) % 360) % 360 and any other gets (o - d + 360) % 360; a back camera with o=90 at
     * rotation 1 (d=90) gives 0, a front camera with o=270 at rotation 0 gives 90.
     */
    public final void setCameraDisplayOrientation(int i, Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(i, cameraInfo);
        int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        int i2 = 0;
        // Rotation codes 0 to 3 become 0, 90, 180 and 270 degrees; any other value stays 0.
        switch (rotation) {
            case 0:
                i2 = 0;
                break;
            case 1:
                i2 = 90;
                break;
            case 2:
                i2 = 180;
                break;
            case 3:
                i2 = 270;
                break;
        }
        int i3 = cameraInfo.facing == 1 ? (360 - ((cameraInfo.orientation + i2) % 360)) % 360 : ((cameraInfo.orientation - i2) + 360) % 360;
        camera.setDisplayOrientation(i3);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        release();
    }

    public void startPreview(SurfaceHolder surfaceHolder) {
        if (this.camera != null) {
            try {
                // Display, frame callback and orientation are set before the preview starts, and
                // parameters are written back unchanged; only IOException is caught here, so other
                // exceptions reach the caller, where openCamera catches them.
                this.camera.setPreviewDisplay(surfaceHolder);
                this.camera.setPreviewCallback(this);
                setCameraDisplayOrientation(this.cameraId, this.camera);
                Camera.Parameters parameters = this.camera.getParameters();
                if (parameters == null) {
                    ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    this.activity.finish();
                    return;
                }
                this.camera.setParameters(parameters);
                this.camera.startPreview();
            } catch (IOException e) {
                ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                this.activity.finish();
            }
        }
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Sets the flash mode like turnOffFlash but without logging; does nothing before openCamera or
     * after release.
     */
    public void disableFlash() {
        if (this.camera != null) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                if (parameters != null) {
                    parameters.setFlashMode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.camera.setParameters(parameters);
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The frame callback is cleared before stopping so no frame reaches a released camera, and
     * nulling both fields makes a second call and later camera calls no-ops; if a step throws, the
     * remaining fields keep their values.
     */
    public synchronized void release() {
        try {
            if (this.camera != null) {
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
            if (this.holder != null) {
                this.holder.removeCallback(this);
                this.holder = null;
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Stops frames but keeps the camera open so startPreview can resume it, unlike release.
     */
    public void stopPreview() {
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception unused) {
            }
        }
    }
}
