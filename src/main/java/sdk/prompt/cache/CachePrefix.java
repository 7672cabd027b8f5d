package sdk.prompt.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The download folder the install prompt finds downloaded packages in. */
public final class CachePrefix {
    private final File dir;

    private CachePrefix(File dir) {
        this.dir = dir;
    }

    public static CachePrefix getStore(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new CachePrefix(dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS));
    }

    /** The downloaded file of that name, or null when it isn't there. */
    public File getFile(String fileName) {
        if (fileName == null || fileName.isEmpty()) return null;
        File file = new File(dir, fileName);
        return file.isFile() ? file : null;
    }
}
