// Stand-in for Tinker's library loader: loads a native library from the patch folder when a
// patch put it there.
package lib.hotfix.core.tinker.install;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public final class LibraryLoader {
    public static boolean load(ApplicationLike appLike, String relativePath, String libName) {
        File dir = SharePatchFileUtil.getPatchDirectory(appLike.getApplication());
        if (dir == null) {
            return false;
        }
        File lib = new File(new File(dir, relativePath), "lib" + libName + ".so");
        if (!lib.isFile()) {
            return false;
        }
        System.load(lib.getAbsolutePath());
        return true;
    }
}
