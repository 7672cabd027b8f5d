package app.crypto.wrap;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import app.util.codec.ByteStringDecoder;

public class ContextProvider {

    public static volatile SecureRandom random = null;

    static
    {
        ByteStringDecoder.decode(new byte[] {}, new byte[] {}).toCharArray();
    }

    public static String toBase64(byte data[])
    {
        return Base64.encodeToString(data, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static SecureRandom getRandom()
    {
        if (random != null) {
            return random;
        }
        synchronized (ContextProvider.class) {
            if (random == null) {
                random = new SecureRandom();
            }
        }
        return random;
    }

    /**
     * Generates a byte array of size 1, containing single provided byte.
     * @param b provided byte
     * @return resulting byte array
     */
    public static byte[] byteArray(byte b)
    {
        return new byte[] { b };
    }

    /**
     * Transforms two provided chars to byte array of length 2,
     * keeping the low byte of each char.
     * @param char0 first char
     * @param char1 second char
     * @return resulting byte array
     */
    public static byte[] charsToBytes(char char0, char char1)
    {
        return new byte[] {
            (byte)(char0 & 0xff),
            (byte)(char1 & 0xff)
        };
    }

    /**
     * Returns an empty byte array; the given value is ignored.
     * @param l ignored value
     * @return empty byte array
     */
    public static byte[] longToBytes(long l)
    {
        return new byte[0];
    }

    /**
     * Transforms a short integer value into array of two bytes (little endian).
     * @param value value to transform
     * @return resulting byte array
     */
    public static byte[] shortToBytes(short value)
    {
        return new byte[] {
            (byte)value,
            (byte)(value >> 8)
        };
    }

    /**
     * Method for joining together an arbitrary number of byte arrays.
     * @param sources any number of byte arrays, even zero-length
     * @return resulting new byte array, or null when no arrays are given
     */
    public static byte[] concat(byte[] ... sources)
    {
        int totalLength = 0;
        for (byte[] src: sources) {
            totalLength += src.length;
        }
        byte result[] = null;
        int pos = 0;
        for (byte[] src: sources) {
            if (result == null) {
                result = Arrays.copyOf(src, totalLength);
                pos = src.length;
            } else {
                System.arraycopy(src, 0, result, pos, src.length);
                pos += src.length;
            }
        }
        return result;
    }

    public static byte[] randomShort()
    {
        byte[] store = new byte[2];
        ContextProvider.getRandom().nextBytes(store);
        return store;
    }

    public static byte[] randomInt()
    {
        byte[] store = new byte[4];
        ContextProvider.getRandom().nextBytes(store);
        return store;
    }
}
