/*
 * Session callback for the protractor camera. When configured, it stores the session on the
 * activity and starts a repeating request with continuous autofocus and auto-flash exposure on the
 * activity's background handler; when the session closes, the background thread is asked to quit.
 */
package app.main;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import app.result.ProtractorCameraActivity;

public class RecordSessionCallback extends CameraCaptureSession.StateCallback {

    public final ProtractorCameraActivity activity;
    public final CaptureRequest.Builder builder;

    public RecordSessionCallback(ProtractorCameraActivity activity, CaptureRequest.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // A camera device cleared before configuration finished means the session is ignored.
        if (null == activity.cameraDevice) {
            return;
        }
        activity.captureSession = session;

        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);

        try {
            // Only CameraAccessException is caught here; other failures from setRepeatingRequest
            // propagate to the caller.
            activity.captureSession.setRepeatingRequest(builder.build(), null, activity.backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {

    }

    @Override
    public void onClosed(@NonNull CameraCaptureSession session) {
        super.onClosed(session);
        HandlerThread thread = activity.backgroundThread;
        if (thread != null) {
            // quitSafely lets already queued messages run before the looper stops.
            thread.quitSafely();
        }
    }
}
