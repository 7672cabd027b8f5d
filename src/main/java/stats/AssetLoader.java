package stats;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Opens a cloud-config file by name: the copy the server sent (files/cloud/NAME) when there is one,
 * else the default shipped in the app's assets; null when neither exists.
 */
public final class AssetLoader {
    public static File cloudFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "cloud"), name);
    }

    public static InputStream open(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        File f = cloudFile(context, name);
        try {
            if (f.isFile()) {
                return new FileInputStream(f);
            }
            return context.getAssets().open(name);
        } catch (Exception e) {
            return null;
        }
    }
}
