package app.main;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.result.CompassCameraActivity;

/** Opens the compass screen's camera once its preview surface is there. */
public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CompassCameraActivity activity;

    public PreviewSurfaceListener(CompassCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        CompassCameraActivity.setResumePending(activity, true);
        activity.startCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
