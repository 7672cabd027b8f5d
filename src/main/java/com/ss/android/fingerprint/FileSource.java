/*
 * Adapts a RandomAccessFile opened on the given file to the RandomAccessSource interface that
 * FileFingerprint hashes from, passing each call straight through.
 */
package com.ss.android.fingerprint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import lib.app.util.codec.StringDecoder;

public class FileSource implements RandomAccessSource {
    public final RandomAccessFile file;

    public FileSource(File file) throws FileNotFoundException {
        this.file = new RandomAccessFile(file, StringDecoder.decode(new byte[] {30}, new byte[] {}));
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return this.file.read(buffer, offset, count);
    }

    @Override
    public long length() throws IOException {
        return this.file.length();
    }

    @Override
    public void seek(long position, long count) throws IOException {
        // Only the position is used; the byte count is ignored.
        this.file.seek(position);
    }

    @Override
    public void close() throws IOException {
        this.file.close();
    }
}
