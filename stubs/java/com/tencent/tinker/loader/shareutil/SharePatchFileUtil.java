// Stand-in for Tinker's SharePatchFileUtil: where patches live under the app's data folder.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.io.File;

public class SharePatchFileUtil {
    public static File getPatchDirectory(Context context) {
        return context == null ? null : new File(context.getFilesDir().getParentFile(), "tinker");
    }

    public static String getPatchVersionDirectory(String version) {
        return version == null || version.length() != 32 ? null : "patch-" + version.substring(0, 8);
    }
}
