/*
 * XORs every outgoing byte with a single key before it reaches the wrapped stream. This mirrors
 * the XOR step that XorInputStream undoes.
 */
package app.crypto3;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends FilterOutputStream {
    public final byte key;

    public XorOutputStream(OutputStream outputStream, byte b) {
        super(outputStream);
        this.key = b;
    }

    @Override
    public void write(int value) throws IOException {
        // The mask keeps the value in the range 0 to 255, so exactly one byte is written per call.
        out.write((value & 255) ^ key);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        for (int i = 0; i < buffer.length; i++) {
            write(buffer[i]);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Every overload goes through write(int) one byte at a time, so the key is applied the
        // same way whichever overload the caller uses.
        for (int index = 0; index < length; index++) {
            write(buffer[offset + index]);
        }
    }
}
