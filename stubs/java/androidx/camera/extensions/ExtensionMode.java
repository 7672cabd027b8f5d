// Stand-in for CameraX (androidx.camera:camera-extensions), which Maven Central does not serve.
package androidx.camera.extensions;

public final class ExtensionMode {
    public static final int NONE = 0;
    public static final int BOKEH = 1;
    public static final int HDR = 2;
    public static final int NIGHT = 3;

    private ExtensionMode() {
    }
}
