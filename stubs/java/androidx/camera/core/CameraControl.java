// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve.
package androidx.camera.core;

public final class CameraControl {
    boolean torch;

    public void enableTorch(boolean torch) {
        this.torch = torch;
    }
}
