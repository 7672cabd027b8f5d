/*
 * Resolves a storage directory path from the app context, choosing between cache and files
 * directories and between absolute and plain path forms.
 */
package app.cache.disk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CacheDirs {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Uses external storage when it is mounted, internal storage otherwise.
        public final String getDirPath(Context context, boolean path, boolean cache) {
            File dir;
            File dir2;
            // The cache flag picks the cache directory; otherwise the external branch uses the
            // Downloads subdirectory of the external files area.
            if (StorageState.Companion.isMounted()) {
                if (cache) {
                    dir2 = context.getExternalCacheDir();
                } else {
                    dir2 = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                }
                // The external directory calls can return null, and that case yields an empty
                // string instead of a path.
                if (dir2 == null) {
                    return "";
                }
                dir = dir2;
                if (path) {
                    return dir.getAbsolutePath();
                }
            } else {
                if (cache) {
                    dir = context.getCacheDir();
                } else {
                    dir = context.getFilesDir();
                }
                if (path) {
                    return dir.getAbsolutePath();
                }
            }
            // With path false the result is File.getPath(), the path as the File was built, rather
            // than the resolved absolute form.
            String path2 = dir.getPath();
            return path2;
        }
    }
}
