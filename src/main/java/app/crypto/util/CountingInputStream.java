/*
 * Wraps an input stream and adds up how many bytes pass through it by reads and skips. The running
 * total is kept in the public count field, and every read and skip goes straight to the wrapped
 * stream.
 */
package app.crypto.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 计算输入流尺寸。
 */
public class CountingInputStream extends FilterInputStream {
    public InputStream input;
    public long count = 0;

    public CountingInputStream(InputStream input) {
        super(input);
        this.input = input;
    }

    /**
     * @see java.io.FilterInputStream#read()
     */
    @Override
    public int read() throws IOException {
        // read() returns -1 at end of stream, so only results of 0 or more count as one byte.
        final int result = input.read();
        if (result >= 0) {
            count++;
        }
        return result;
    }

    /**
     * @see java.io.FilterInputStream#read(byte[])
     */
    @Override
    public int read(byte b[]) throws IOException {
        // Calls the wrapped stream directly rather than super.read(b), whose inherited path would
        // call read(b, off, len) here and count the same bytes twice; -1 at end and 0 add nothing.
        final int result = input.read(b);
        if (result > 0) {
            count += result;
        }
        return result;
    }

    /**
     * @see java.io.FilterInputStream#read(byte[], int, int)
     */
    @Override
    public int read(byte b[], int off, int len) throws IOException {
        final int result = input.read(b, off, len);
        if (result > 0) {
            count += result;
        }
        return result;
    }

    /**
     * @see java.io.FilterInputStream#skip(long)
     */
    @Override
    public long skip(long n) throws IOException {
        // skip reports the bytes actually skipped, which may be fewer than n, so that figure is
        // what gets added.
        final long result = input.skip(n);
        count += result;
        return result;
    }
}
