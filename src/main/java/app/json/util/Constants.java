/*
 * Holds three shared public static fields and a static initializer that calls
 * ByteStringDecoder.decode many times when the class is first initialized.
 */
package app.json.util;

import app.util.codec.ByteStringDecoder;

public class Constants {
    /**
     * These fields are public and non-final, so any class can overwrite them. Readers and writers
     * share one copy per class loader with no synchronization, so a write made by one thread is
     * not guaranteed to be visible to another.
     */
    public static String text1;
    public static String text2;
    /**
     * Starts as false, the default for a static boolean, until something assigns it.
     */
    public static boolean enabled;

    static {
        // Decoded values are not kept.
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // These calls run in order once, on first use of the class; if any call throws,
        // initialization fails with ExceptionInInitializerError and later uses get
        // NoClassDefFoundError.
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{},
                new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{},
                new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{},
                new byte[]{});
        ByteStringDecoder.decode(new byte[]{},
                new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{},
                new byte[]{});
        ByteStringDecoder.decode(new byte[]{},
                new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
