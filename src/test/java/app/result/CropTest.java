package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.activity.stack.camera.ResultConfigFactory;

/** Crop and choose type (ResultActivity3), opened as the camera opens it after a picture is taken. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    @Test
    public void theCropScreenStopsAtItsGuideAnimationsHiddenAssetName() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CameraConfig config = ResultConfigFactory.INSTANCE.create(ResultType.TYPE_COMMON);
        // CameraFragment puts the picture, the config and its folder under hidden (empty) keys
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity3.class)
                .putExtra("", Uri.fromFile(picture)).putExtra("", config).putExtra("", picture.getParent());
        try {
            Robolectric.buildActivity(ResultActivity3.class, intent).setup();
            throw new AssertionError("the crop screen opened");
        } catch (IllegalStateException e) {
            // the first-visit guide: LottieAnimationView.setAnimation("") finds no asset named ""
            assertEquals("Unable to parse composition", e.getMessage());
            assertTrue(e.getCause() instanceof FileNotFoundException);
            assertEquals("", e.getCause().getMessage());
        }
    }
}
