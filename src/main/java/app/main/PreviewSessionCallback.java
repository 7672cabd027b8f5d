/*
 * Session callback for the compass camera preview. Once the capture session is configured, it is
 * saved on the activity and a repeating request with continuous autofocus and auto-flash exposure
 * is sent on the activity's camera handler. When the session closes, the activity's camera thread
 * is asked to quit.
 */
package app.main;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import app.result.CompassCameraActivity;

public class PreviewSessionCallback extends CameraCaptureSession.StateCallback {

    public final CompassCameraActivity activity;
    public final CaptureRequest.Builder builder;

    public PreviewSessionCallback(CompassCameraActivity activity, CaptureRequest.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // If the camera device was cleared before configuration finished, the session is neither
        // stored nor used.
        if (null == activity.cameraDevice) {
            return;
        }

        activity.captureSession = session;

        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);

        try {
            if (null == activity.captureSession) {
                return;
            }
            // With a null capture callback no per-frame results are observed; any exception is
            // printed and the preview does not start.
            activity.captureSession.setRepeatingRequest(builder.build(), null, activity.cameraHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {

    }

    @Override
    public void onClosed(@NonNull CameraCaptureSession session) {
        super.onClosed(session);
        HandlerThread thread = activity.cameraThread;
        if (thread != null) {
            // quitSafely lets already queued messages run before the looper stops.
            thread.quitSafely();
        }
    }
}
