/*
 * Runs camera frames through a detection launcher and passes any detections on to a
 * caller-supplied callback. The constructor builds the analysis settings and creates the launcher
 * from them. For each frame, analyze wraps the image with its rotation and subscribes it to the
 * launcher. It then attaches three listeners: success results go to onResults, failures go to
 * onError, and completion closes the frame. When a result list is non-empty, the callback receives
 * it with the frame's width and height, and then the launcher is closed.
 */
package app.camera.analysis;

import android.annotation.SuppressLint;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import java.util.List;

import app.preview.AppRegistry;
import app.preview.CompleteListener;
import app.preview.FailureListener;
import app.preview.SuccessListener;
import app.ui.image.FrameData;
import app.ui.widget.ContextProvider;
import app.ui.widget.ActivityLauncher;
import app.ui.widget.LauncherFactory;
import app.ui.widget.model.DetectionResult;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class ImageCropAnalyzer implements ImageAnalysis.Analyzer {
        public final ContextProvider analysis;
        public final Function3<List<? extends DetectionResult>, Integer, Integer, Unit> onResult;

    /**
     * The unchecked cast narrows the callback's wildcard types so it can be stored in the field.
     * The launcher is created from the analysis settings built just before it, so those settings
     * must be set first.
     */
    public final ActivityLauncher launcher; public ImageCropAnalyzer(Function3<? super List<? extends DetectionResult>, ? super Integer, ? super Integer, Unit> onResult) {
        this.onResult = (Function3<List<? extends DetectionResult>, Integer, Integer, Unit>) onResult;
        ContextProvider.AnalysisBuilder analysisBuilder = new ContextProvider.AnalysisBuilder();
        analysisBuilder.setResolution(256, 4096);
        this.analysis = analysisBuilder.build();
        this.launcher = LauncherFactory.create(this.analysis); }

    // The frame is closed only once processing has completed.
    @Override
    @SuppressLint({"UnsafeExperimentalUsageError", "UnsafeOptInUsageError"})
    public void analyze(ImageProxy proxy) {
        Image image = proxy.getImage();
        // A proxy with no image is closed at once because CameraX delivers no further frames until
        // the current one is closed.
        if (image == null) {
            proxy.close();

            return;
        } else {
            FrameData frame = FrameData.of(image, proxy.getImageInfo().getRotationDegrees());
            AppRegistry task = this.launcher.subscribe(frame);
            task.addSuccessListener((SuccessListener<List>) results -> onResults(this, proxy, results));
            // Failures go to an empty handler. The complete listener registered next still closes
            // the frame.
            task.addFailureListener((FailureListener) ImageCropAnalyzer::onError);
            task.addCompleteListener((CompleteListener<Object>) completed -> closeProxy(proxy, completed));
        }
    }

    public static final void onResults(ImageCropAnalyzer analyzer, ImageProxy image, List it) {
        // An empty list is dropped: the callback is not invoked and the launcher is left open.
        if (it.size() > 0) {
            List results = (List) it;

            Function3 callback = analyzer.onResult;

            // The dimensions come from the proxy as delivered, not adjusted for the rotation
            // passed to FrameData.
            int width = image.getWidth();
            int height = image.getHeight();
            callback.invoke(results, width, height);
            // The launcher is closed only after the callback has been invoked with a non-empty
            // list.
            analyzer.launcher.close();
        }
    }

    public static final void onError(Exception it) {
    }

    public static final void closeProxy(ImageProxy image, AppRegistry it) {
        image.close();
    }
}
