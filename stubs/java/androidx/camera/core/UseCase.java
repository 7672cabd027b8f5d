// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve.
package androidx.camera.core;

/** What a camera is bound to: preview, capture or analysis. */
public abstract class UseCase {
    int targetRotation;
    Camera camera;

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }
}
