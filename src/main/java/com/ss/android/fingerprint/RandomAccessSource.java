package com.ss.android.fingerprint;

import java.io.IOException;

// Bytes that can be read from any position (a file).
public interface RandomAccessSource {
    int read(byte[] buffer, int offset, int count) throws IOException;

    long length() throws IOException;

    void seek(long position, long count) throws IOException;

    void close() throws IOException;
}
