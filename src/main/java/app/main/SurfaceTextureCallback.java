/*
 * Opens the protractor camera once its TextureView surface is available, after marking an open as
 * pending on the activity; size changes and frame updates are ignored.
 */
package app.main;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.result.ProtractorCameraActivity;

public class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {

    public final ProtractorCameraActivity activity;

    public SurfaceTextureCallback(ProtractorCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ProtractorCameraActivity.setPendingOpen(activity, true);
        activity.startCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
