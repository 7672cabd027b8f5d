package com.ss.android.downloadlib.installhook;

import java.io.File;

// Last-modified time of a file (0 when it is missing).
public class FileTimeUtils {

    public static long getModifyTime(File file) {
        return file == null || !file.exists() ? 0 : file.lastModified();
    }
}
