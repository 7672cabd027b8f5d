/*
 * Exposes each of two byte arrays as a string by passing it through NibbleSwapper.swap on every
 * call; nothing is cached.
 */
package app.device.util;

public class ByteStrings {

    public static final byte[] keyTwo = new byte[] {};

    public static final String first() {
        return NibbleSwapper.swap(keyTwo);
    }

    public static final byte[] keyOne = new byte[] {};

    public static String second() {
        return NibbleSwapper.swap(keyOne);
    }
}
