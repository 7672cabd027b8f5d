/*
 * Declares a camera launcher module that exposes the activity classes for each recognition mode, a
 * readiness check, a reset and a launch entry point. The two-argument launch goes through
 * DefaultImpls with mask 4, so the id it passes on is a decoded default string, not null.
 */
package app.activity.stack.camera;

import android.content.Context;

import app.module.core.Module;
import app.util.codec.ByteStringDecoder;
import com.weldeza.bridge.home.CameraConfig;

public interface CameraLauncher extends Module {
    Class<?> getMainImage();

    boolean isReady();

    void reset();

    Class<?> getQrImage();

    Class<?> getFlowerImage();

    Class<?> getWordImage();

    Class<?> getTranslateImage();

    Class<?> getSignImage();

    Class<?> getAiImage();

    Class<?> getLauncherClass();

    void launch(Context context, CameraConfig cameraConfig, String bombId);

    default void launch(Context context, CameraConfig cameraConfig) {
        DefaultImpls.launch(this, context, cameraConfig, null, 4, null);
    }

    final class DefaultImpls {
        // Bit 4 of the mask selects the default value for the third argument.
        public static void launch(CameraLauncher cameraLauncher, Context context, CameraConfig cameraConfig, String bombId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            cameraLauncher.launch(context, cameraConfig, (mask & 4) != 0 ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : bombId);
        }
    }
}
