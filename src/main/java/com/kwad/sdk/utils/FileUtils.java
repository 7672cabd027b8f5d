package com.kwad.sdk.utils;

import java.io.File;
import java.io.IOException;

/** Folders. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the folder when missing; fails when a file is in the way or it cannot be made. */
    public static void ensureDir(File dir) throws IOException {
        if (dir.isDirectory()) {
            return;
        }
        if (dir.exists() || !dir.mkdirs()) {
            throw new IOException("cannot make folder " + dir);
        }
    }
}
