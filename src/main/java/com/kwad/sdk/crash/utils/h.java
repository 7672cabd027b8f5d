package com.kwad.sdk.crash.utils;

import java.io.IOException;
import java.io.Reader;

/** Readers. */
public final class h {
    private h() {
    }

    /** Reads the reader to its end. */
    public static String b(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        return sb.toString();
    }
}
