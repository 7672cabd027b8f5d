// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Still capture: takes the bound camera's current frame and writes it as a JPEG to the file or
 * MediaStore entry of the output options.
 */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Metadata {
        private boolean reversedHorizontal;

        public boolean isReversedHorizontal() {
            return reversedHorizontal;
        }

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final ContentResolver resolver;
        final Uri collection;
        final ContentValues values;
        final Metadata metadata;

        OutputFileOptions(Builder builder) {
            file = builder.file;
            resolver = builder.resolver;
            collection = builder.collection;
            values = builder.values;
            metadata = builder.metadata;
        }

        public static final class Builder {
            File file;
            ContentResolver resolver;
            Uri collection;
            ContentValues values;
            Metadata metadata = new Metadata();

            public Builder(File file) {
                this.file = file;
            }

            public Builder(ContentResolver resolver, Uri collection, ContentValues values) {
                this.resolver = resolver;
                this.collection = collection;
                this.values = values;
            }

            public Builder setMetadata(Metadata metadata) {
                this.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(this);
            }
        }
    }

    private final int captureMode;
    private int flashMode;

    ImageCapture(int captureMode, int flashMode) {
        this.captureMode = captureMode;
        this.flashMode = flashMode;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (camera == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(0, "Not bound to a valid Camera", null)));
            return;
        }
        Bitmap picture = Camera.frame();
        if (options.metadata.isReversedHorizontal()) {
            Matrix mirror = new Matrix();
            mirror.preScale(-1f, 1f);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), mirror, false);
        }
        Uri saved;
        try {
            if (options.file != null) {
                try (OutputStream out = new FileOutputStream(options.file)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                saved = Uri.fromFile(options.file);
            } else {
                saved = options.resolver.insert(options.collection, options.values);
                if (saved == null) {
                    throw new java.io.IOException("MediaStore refused the entry");
                }
                try (OutputStream out = options.resolver.openOutputStream(saved)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
        } catch (Exception e) {
            ImageCaptureException error = new ImageCaptureException(ImageCaptureException.ERROR_FILE_IO, e.getMessage(), e);
            executor.execute(() -> callback.onError(error));
            return;
        }
        OutputFileResults results = new OutputFileResults(saved);
        executor.execute(() -> callback.onImageSaved(results));
    }

    public static final class Builder {
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;
        private int flashMode = FLASH_MODE_OFF;
        private int rotation;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public Builder setTargetAspectRatio(int ratio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public ImageCapture build() {
            ImageCapture capture = new ImageCapture(captureMode, flashMode);
            capture.targetRotation = rotation;
            return capture;
        }
    }
}
