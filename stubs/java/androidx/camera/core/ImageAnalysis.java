// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve.
package androidx.camera.core;

import java.util.concurrent.Executor;

/** Frame analysis. The stand-in camera delivers no frames of its own; {@link #deliver} hands one in. */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Passes a frame to the analyzer on its executor; false when no analyzer is set. */
    public boolean deliver(ImageProxy image) {
        Analyzer current = analyzer;
        if (current == null) {
            return false;
        }
        executor.execute(() -> current.analyze(image));
        return true;
    }

    public static final class Builder {
        private int rotation;

        public Builder setTargetAspectRatio(int ratio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            ImageAnalysis analysis = new ImageAnalysis();
            analysis.targetRotation = rotation;
            return analysis;
        }
    }
}
