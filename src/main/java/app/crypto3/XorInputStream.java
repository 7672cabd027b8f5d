/*
 * Reads a stream whose bytes were raw-deflated and then XORed one by one with a single key, and
 * returns the inflated bytes. fillInput pulls up to 512 bytes from the wrapped stream, XORs each
 * with the key and hands them to the Inflater. read keeps inflating into the caller's buffer and
 * calls fillInput whenever the inflater runs dry. The closed and finished flags are shared by the
 * read, skip and available paths. Checked exceptions leave through rethrow, so the overrides need
 * no throws clause.
 */
package app.crypto3;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

import app.util.codec.ByteStringDecoder;

public class XorInputStream extends FilterInputStream {
    /**
     * nowrap is true, so the inflater expects raw deflate data with no zlib header or checksum
     * once the XOR is undone.
     */
    public final Inflater inflater = new Inflater(true);
    /**
     * Holds one chunk from the wire. It is XORed in place and then lent to the inflater by
     * setInput, so it is only refilled once the inflater asks for more input.
     */
    public final byte[] inputBuffer = new byte[512];
    public final byte key;
    public boolean closed = false;
    public boolean finished;
    public int bytesRead;
    public byte[] singleByte = new byte[1];
    public final byte[] skipBuffer = new byte[512];

    public XorInputStream(InputStream inputStream, byte b) {
        super(inputStream);
        this.finished = false;
        this.key = b;
    }

    /**
     * Because of type erasure the compiler treats any Throwable as unchecked here, and the
     * original exception reaches the caller unchanged. The return type only lets call sites write
     * "throw rethrow(th)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public final void ensureOpen() {
        try {
            if (this.closed) {
                // After close the inflater has been ended, so any later use must fail here with an
                // IOException.
                throw new IOException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Reads the next chunk from the underlying stream, un-XORs it and feeds it to the inflater.
    public void fillInput() {
        try {
            ensureOpen();
            bytesRead = in.read(inputBuffer, 0, inputBuffer.length);
            // fillInput runs only while the inflater is unfinished and needs input, so reaching
            // the end of the wrapped stream here means the compressed data is cut short, not a
            // normal end.
            if (bytesRead == -1) {
                throw new EOFException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                int index = 0;
                while (true) {
                    int count = bytesRead;
                    if (index >= count) {
                        inflater.setInput(inputBuffer, 0, bytesRead);
                        break;
                    }

                    // Undoes the sender's XOR. For example, with key 0x5A a wire byte 0x1B becomes
                    // 0x41.
                    inputBuffer[index] = (byte) (inputBuffer[index] ^ key);
                    ++index;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public int available() {
        ensureOpen();
        // Returns 1 until the end is reached rather than a real byte count, so it only says
        // whether more data may follow.
        return finished ? 0 : 1;
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            // Frees the inflater's native memory. closed is set afterwards, so a second close does
            // nothing.
            inflater.end();
            in.close();
            closed = true;
        }
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() {
        ensureOpen();
        // The mask gives a value from 0 to 255, so a byte 0xFF returns 255 instead of -1, which
        // would mean end of stream.
        return read(singleByte, 0, 1) != -1 ? singleByte[0] & 255 : -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        try {
            ensureOpen();
            if (buffer == null) {
                throw new NullPointerException();
            } else if (offset >= 0 && length >= 0 && length <= buffer.length - offset) {
                if (length == 0) {
                    return 0;
                } else {
                    try {
                        while (true) {
                            // A result of 0 does not mean the end: the inflater may need more
                            // input, need a dictionary, or be finished, and the checks below tell
                            // these apart.
                            int inflated = inflater.inflate(buffer, offset, length);
                            if (inflated != 0) {
                                return inflated;
                            }

                            // No preset dictionary is ever supplied, so needing one ends the
                            // stream the same way finishing does.
                            if (inflater.finished() || inflater.needsDictionary()) {
                                break;
                            }

                            if (inflater.needsInput()) {
                                fillInput();
                            }
                        }

                        finished = true;
                        return -1;
                    } catch (DataFormatException e) {
                        String message = e.getMessage();
                        if (message == null) {
                            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        }

                        // Format errors become a ZipException, which is an IOException, and the
                        // inflater's message is kept when it has one.
                        throw new ZipException(message);
                    }
                }
            } else {
                throw new IndexOutOfBoundsException();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public long skip(long count) {
        if (count < 0) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}) + count);
        } else {
            ensureOpen();
            int skipped = 0;
            // The counter is an int, so one call skips at most Integer.MAX_VALUE bytes.
            int total = (int) Math.min(count, 2147483647L);

            while (skipped < total) {
                // Skipping means inflating into a scratch buffer in chunks of at most 512 bytes.
                // For example, skip(1200) reads 512, 512 and then 176.
                int chunk = total - skipped;
                if (chunk > skipBuffer.length) {
                    chunk = skipBuffer.length;
                }

                int read = read(skipBuffer, 0, chunk);
                // If the data ends early, the method returns the number of bytes actually skipped,
                // which can be fewer than requested.
                if (read == -1) {
                    finished = true;
                    break;
                }

                skipped += read;
            }

            return (long) skipped;
        }
    }
}
