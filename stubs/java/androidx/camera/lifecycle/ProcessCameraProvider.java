// Stand-in for CameraX (androidx.camera:camera-lifecycle), which Maven Central does not serve.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraAccess;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.impl.ImmediateFuture;

import java.util.ArrayList;
import java.util.List;

/** The process's camera: binds use cases to a lifecycle owner (one stand-in device). */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ImmediateFuture<>(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        Camera camera = CameraAccess.open(selector);
        for (UseCase useCase : useCases) {
            if (useCase != null) {
                CameraAccess.attach(useCase, camera);
                bound.add(useCase);
            }
        }
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) {
            CameraAccess.attach(useCase, null);
        }
        bound.clear();
    }
}
