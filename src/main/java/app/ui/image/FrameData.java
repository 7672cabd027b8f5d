package app.ui.image;

import android.media.Image;

/** A camera frame for the code scanner: its luminance (Y) plane and how it is turned. */
public final class FrameData {
    public final byte[] luminance;
    public final int width;
    public final int height;
    public final int rowStride;
    public final int rotationDegrees;

    public FrameData(byte[] luminance, int width, int height, int rowStride, int rotationDegrees) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rowStride = rowStride;
        this.rotationDegrees = rotationDegrees;
    }

    /** The first plane of a YUV_420_888 frame is its luminance. */
    public static FrameData of(Image image, int rotationDegrees) {
        Image.Plane plane = image.getPlanes()[0];
        java.nio.ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new FrameData(data, image.getWidth(), image.getHeight(), plane.getRowStride(), rotationDegrees);
    }
}
