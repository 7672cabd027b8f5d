package app.result;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.stepcount.home.camera.CameraFragment;

import java.io.File;
import java.io.Serializable;

import app.util.codec.ByteStringDecoder;

/**
 * The camera screen that CameraLauncher opens: holds the camera fragment for the recognition
 * type of the CameraConfig it is given (the extra that HomeRouter puts).
 */
public final class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        if (savedInstanceState == null) {
            Serializable extra = getIntent().getSerializableExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            CameraConfig config = extra instanceof CameraConfig ? (CameraConfig) extra : null;
            File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.camera_container, CameraFragment.Companion.newInstance(config, dir != null ? dir.getPath() : null))
                    .commitNow();
        }
    }
}
