package app.camera.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.ui.widget.model.DetectionResult;

/** The camera's QR code mode: a frame with a code gives its text; a frame without one gives nothing. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    private static final int SIZE = 240;

    /** A camera frame whose luminance plane shows the given picture (true = dark). */
    private static final class Frame implements ImageProxy {
        final byte[] luma;
        boolean closed;

        Frame(BitMatrix matrix) {
            luma = new byte[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    luma[y * SIZE + x] = (byte) (matrix != null && matrix.get(x, y) ? 0 : 255);
                }
            }
        }

        @Override
        public Image getImage() {
            return new Image() {
                @Override public int getFormat() { return 35; }
                @Override public int getWidth() { return SIZE; }
                @Override public int getHeight() { return SIZE; }
                @Override public long getTimestamp() { return 0; }
                @Override public int getTransform() { return 0; }
                @Override public int getScalingMode() { return 0; }
                @Override public Plane[] getPlanes() {
                    return new Plane[]{new Plane() {
                        @Override public int getRowStride() { return SIZE; }
                        @Override public int getPixelStride() { return 1; }
                        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
                    }};
                }
                @Override public void close() { }
            };
        }

        @Override public ImageInfo getImageInfo() { return () -> 0; }
        @Override public int getWidth() { return SIZE; }
        @Override public int getHeight() { return SIZE; }
        @Override public void close() { closed = true; }
    }

    @Test
    public void aFrameWithACodeGivesItsTextAndEveryFrameIsClosed() throws Exception {
        List<String> found = new ArrayList<>();
        ImageCropAnalyzer analyzer = new ImageCropAnalyzer((list, width, height) -> {
            for (Object item : list) {
                found.add(((DetectionResult) item).शिमर());
            }
            return kotlin.Unit.INSTANCE;
        });
        Frame blank = new Frame(null);
        analyzer.analyze(blank);
        assertTrue(found.isEmpty());
        assertTrue(blank.closed);

        Frame code = new Frame(new QRCodeWriter().encode("https://example.org/x", BarcodeFormat.QR_CODE, SIZE, SIZE));
        analyzer.analyze(code);
        assertEquals(List.of("https://example.org/x"), found);
        assertTrue(code.closed);
    }
}
