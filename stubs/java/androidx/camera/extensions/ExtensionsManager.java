// Stand-in for CameraX (androidx.camera:camera-extensions), which Maven Central does not serve.
package androidx.camera.extensions;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.impl.ImmediateFuture;

/** Vendor extensions (HDR, night...): the stand-in device has none. */
public final class ExtensionsManager {
    public static ListenableFuture<ExtensionsManager> getInstanceAsync(Context context, ProcessCameraProvider provider) {
        return new ImmediateFuture<>(new ExtensionsManager());
    }

    public boolean isExtensionAvailable(CameraSelector selector, int mode) {
        return mode == ExtensionMode.NONE;
    }

    public CameraSelector getExtensionEnabledCameraSelector(CameraSelector selector, int mode) {
        if (!isExtensionAvailable(selector, mode)) {
            throw new IllegalArgumentException("No camera can be found to support the specified extensions mode! isExtensionAvailable should be checked first before calling getExtensionEnabledCameraSelector.");
        }
        return selector;
    }
}
