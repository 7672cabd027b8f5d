package app.ui.widget;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import app.preview.AppRegistry;
import app.ui.image.FrameData;
import app.ui.widget.model.DetectionResult;

/** A code scanner (QR and Aztec codes, as its options say), decoding with ZXing. */
public final class ActivityLauncher {
    private final ContextProvider options;
    private final MultiFormatReader reader = new MultiFormatReader();
    private volatile boolean closed;

    ActivityLauncher(ContextProvider options) {
        this.options = options;
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((options.formats & ContextProvider.FORMAT_QR_CODE) != 0) formats.add(BarcodeFormat.QR_CODE);
        if ((options.formats & ContextProvider.FORMAT_AZTEC) != 0) formats.add(BarcodeFormat.AZTEC);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** Scans a frame; the task's result is the codes found (empty when none). */
    public AppRegistry subscribe(FrameData frame) {
        return AppRegistry.run(() -> {
            if (closed) {
                throw new IllegalStateException("scanner closed");
            }
            List<DetectionResult> found = new ArrayList<>();
            LuminanceSource source = new PlanarYUVLuminanceSource(frame.luminance, frame.rowStride, frame.height,
                    0, 0, frame.width, frame.height, false);
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                int format = result.getBarcodeFormat() == BarcodeFormat.AZTEC
                        ? ContextProvider.FORMAT_AZTEC : ContextProvider.FORMAT_QR_CODE;
                found.add(new DetectionResult(format, result.getText()));
            } catch (NotFoundException none) {
                // no code in this frame
            } finally {
                reader.reset();
            }
            return found;
        });
    }

    public void close() {
        closed = true;
    }
}
