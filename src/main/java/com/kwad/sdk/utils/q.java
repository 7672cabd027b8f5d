package com.kwad.sdk.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Files. */
public final class q {
    private q() {
    }

    /** A buffered stream of the file; null when it cannot be opened. */
    public static BufferedInputStream fp(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new BufferedInputStream(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
