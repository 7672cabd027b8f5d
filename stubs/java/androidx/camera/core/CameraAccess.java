// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve.
package androidx.camera.core;

/** Lets the stand-in's lifecycle provider open the device and attach use cases to it. */
public final class CameraAccess {
    private CameraAccess() {
    }

    public static Camera open(CameraSelector selector) {
        return new Camera(selector);
    }

    public static void attach(UseCase useCase, Camera camera) {
        useCase.camera = camera;
    }
}
