/*
 * Holds a byte array, stored by reference as given, and renders it as unpadded single-line Base64
 * through ContextProvider.toBase64.
 */
package app.crypto.wrap;

import app.util.codec.ByteStringDecoder;

public class CrashReporter {

    public final byte[] data;

    static {
        ByteStringDecoder.decode(new byte[] { (byte)0xdc, (byte)0x66 }, new byte[] { (byte)0x99, (byte)0x3e });
    }

    public CrashReporter(byte[] data)
    {
        this.data = data;
    }

    public final String encode()
    {
        return ContextProvider.toBase64(this.data);
    }
}
