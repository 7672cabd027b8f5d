/*
 * Static UTF-8 helpers: they classify single bytes and decode two-, three- and four-byte sequences
 * into chars at a given index, throwing zzen for invalid sequences.
 */
package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;

public final class Utf8Decoder {
    public static boolean isAscii(byte b) {
        return b >= 0;
    }

    public static boolean isMalformed(byte b) {
        // Continuation bytes run from -128 to -65, so any byte above -65 cannot continue a
        // sequence.
        return b > -65;
    }

    public static void decode(byte b, byte b2, char[] cArr, int i) throws zzen {
        // Lead bytes below -62 would produce overlong encodings. For example, -61 and -87 decode
        // to (3<<6)|41 = 233.
        if (b < -62 || isMalformed(b2)) {
            throw zzen.zzc();
        }
        cArr[i] = (char) (((b & 31) << 6) | (b2 & 63));
    }

    public static void decode(byte b, byte b2, byte b3, char[] cArr, int i) throws zzen {
        // These checks reject overlong three-byte forms after -32 and surrogate code points after
        // -19.
        if (isMalformed(b2) || ((b == -32 && b2 < -96) || ((b == -19 && b2 >= -96) || isMalformed(b3)))) {
            throw zzen.zzc();
        }
        cArr[i] = (char) (((b & 15) << 12) | ((b2 & 63) << 6) | (b3 & 63));
    }

    public static void decode(byte b, byte b2, byte b3, byte b4, char[] cArr, int i) throws zzen {
        if (isMalformed(b2) || (((b << 28) + (b2 + 112)) >> 30) != 0 || isMalformed(b3) || isMalformed(b4)) {
            throw zzen.zzc();
        }
        int i2 = ((b & 7) << 18) | ((b2 & 63) << 12) | ((b3 & 63) << 6) | (b4 & 63);
        // Split the code point into a high and a low surrogate.
        cArr[i] = (char) ((i2 >>> 10) + 55232);
        // 55232 is 0xD800 minus 0x40, which removes the 0x10000 offset. For example, 0x1F600 gives
        // 0xD83D and then 0xDE00.
        cArr[i + 1] = (char) ((i2 & 1023) + 56320);
    }
}
