/*
 * Computes an HMAC built on a SHA-1 digest that is coded directly in this class. hmacSha1 builds
 * the inner and outer padded keys and calls digest twice on one instance. digest pads the message,
 * runs compress once per 64-byte block and writes the five state words out big-endian. hashState
 * and schedule are instance fields shared by those steps, so one instance must not be used by two
 * threads at once. toHex and concat are standalone byte helpers.
 */
package cn.jiguang.verifysdk.crypto.rsa;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import app.util.codec.ByteStringDecoder;

/**
 * Implements the HMAC_SHA1 cryptographic hash algorithm.
 */
public class HmacSha1 {

    /**
     * update copies this array into hashState before hashing; the number of words copied is this
     * array's length.
     */
    public final int[] initState = {};
    /**
     * Running five-word chaining value. compress adds each block's result into it, and digest
     * writes it out.
     */
    public int[] hashState = new int[5];
    /**
     * Message schedule. update fills words 0 to 15 from a block, then compress expands words 16 to
     * 79 and finally zeroes all 80.
     */
    public int[] schedule = new int[80];

    /**
     * Returns a new array holding all of a followed by all of b; for example, lengths 64 and 20
     * give 84 bytes.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] newarray = new byte[a.length + b.length];
        for (int i = 0; i < a.length; i++) {
            newarray[i] = a[i];
        }
        for (int i = 0; i < b.length; i++) {
            newarray[a.length + i] = b[i];
        }
        return newarray;
    }

    /**
     * 以 hmacKey2 为密钥计算 input 的 HMAC 摘要。
     *
     * @param input    输入
     * @param hmacKey2 密钥
     */
    public static byte[] hmacSha1(String input, String hmacKey2) {
        // A null or empty key ends the call with a log entry and a null result, before any hashing
        // is done.
        if (TextUtils.isEmpty(hmacKey2)) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }

        byte[] ipad = new byte[64];
        byte[] opad = new byte[64];
        byte[] m = new byte[64];
        byte[] temp2 = null;
        byte[] code;
        int klen = hmacKey2.length();
        HmacSha1 h = new HmacSha1();
        // The key string goes through HexUtil.toBytes, so m receives the converted bytes, not the
        // characters themselves.
        byte[] keyBytes = HexUtil.toBytes(hmacKey2);

        // If the key string is longer than 64 characters, it is first digested to 20 bytes, and
        // klen then counts those bytes.
        if (hmacKey2.length() > 64) {
            code = h.digest(keyBytes);
            klen = code.length;
            for (int i = 0; i < klen; i++) {
                m[i] = code[i];
            }
        } else {
            for (int i = 0; i < keyBytes.length; i++) {
                m[i] = keyBytes[i];
            }
        }
        for (int i = klen; i < 64; i++) {
            m[i] = 0;
        }
        // Each of the 64 key bytes is XORed with 0x36 for the inner pad and with 0x5c for the
        // outer pad, the HMAC constants.
        for (int i = 0; i < 64; i++) {
            ipad[i] = (byte) (m[i] ^ 0x36);
            opad[i] = (byte) (m[i] ^ 0x5c);
        }

        // The inner hash covers ipad followed by the converted input. The outer hash covers opad
        // followed by that 20-byte inner digest. The result is 20 bytes.
        code = h.digest(concat(ipad, HexUtil.toBytes(input)));
        temp2 = h.digest(concat(opad, code));
        return temp2;
    }

    /*
     * Round functions for SHA1 hash calculation.
     */
    private int choose(int x, int y, int z) {
        // Takes y's bit where x has a 1 and z's bit where x has a 0.
        return ((x & y) | ((~x) & z));
    }

    private int parity(int x, int y, int z) {
        return (x ^ y ^ z);
    }

    private int majority(int x, int y, int z) {
        return ((x & y) | (x & z) | (y & z));
    }

    /**
     * The >>> shift brings in zeros, so the bits pushed off the top reappear at the bottom. For
     * example, rotating 0x80000001 left by 1 gives 0x00000003.
     */
    private int rotateLeft(int n, int s) {
        return ((n << s) | (n >>> (32 - s)));
    }

    /**
     * Reads four bytes big-endian. The & 0xff mask stops sign extension, so a byte 0x80 adds 0x80
     * rather than 0xFFFFFF80.
     */
    private int readInt(byte[] buf, int offset) {
        return ((buf[offset] & 0xff) << 24) | ((buf[offset + 1] & 0xff) << 16)
                | ((buf[offset + 2] & 0xff) << 8) | (buf[offset + 3] & 0xff);
    }

    /**
     * Processes one 64-byte block already loaded into schedule[0..15]. It runs 80 rounds on a copy
     * of hashState and then adds the result back in.
     */
    private void compress() {
        for (int i = 16; i <= 79; i++) {
            schedule[i] = rotateLeft((schedule[i - 3] ^ schedule[i - 8]
                    ^ schedule[i - 14] ^ schedule[i - 16]), 1);
        }

        int[] state = new int[5];
        for (int i = 0; i < 5; i++) {
            state[i] = hashState[i];
        }

        int temp;

        // Rounds 0 to 19 use choose, 20 to 39 parity, 40 to 59 majority and 60 to 79 parity again,
        // and each group has its own additive constant. Every round moves the five working words
        // down one place.
        for (int i = 0; i <= 19; i++) {
            temp = (int) (rotateLeft(state[0], 5) + choose(state[1], state[2],
                    state[3]) + state[4] + schedule[i] + 0x5A827999);

            state[4] = state[3];
            state[3] = state[2];
            state[2] = rotateLeft(state[1], 30);
            state[1] = state[0];
            state[0] = temp;
        }

        for (int i = 20; i <= 39; i++) {
            temp = (int) (rotateLeft(state[0], 5) + parity(state[1], state[2],
                    state[3]) + state[4] + schedule[i] + (int) 0x6ED9EBA1);
            state[4] = state[3];
            state[3] = state[2];
            state[2] = rotateLeft(state[1], 30);
            state[1] = state[0];
            state[0] = temp;
        }

        for (int i = 40; i <= 59; i++) {
            temp = (int) (rotateLeft(state[0], 5) + majority(state[1], state[2],
                    state[3]) + state[4] + schedule[i] + (int) 0x8F1BBCDC);

            state[4] = state[3];
            state[3] = state[2];
            state[2] = rotateLeft(state[1], 30);
            state[1] = state[0];
            state[0] = temp;
        }

        for (int i = 60; i <= 79; i++) {
            temp = (int) (rotateLeft(state[0], 5) + parity(state[1], state[2],
                    state[3]) + state[4] + schedule[i] + (int) 0xCA62C1D6);
            state[4] = state[3];
            state[3] = state[2];
            state[2] = rotateLeft(state[1], 30);
            state[1] = state[0];
            state[0] = temp;
        }

        // Adding rather than assigning chains this block onto the earlier ones. int overflow
        // wraps, which gives the sum mod 2^32.
        for (int i = 0; i < 5; i++) {
            hashState[i] += state[i];
        }

        for (int i = 0; i < schedule.length; i++) {
            schedule[i] = 0;
        }
    }

    /**
     * Big-endian inverse of readInt: the high byte goes to offset.
     */
    private void writeInt(int n, byte[] buf, int offset) {

        buf[offset] = (byte) (n >>> 24);
        buf[offset + 1] = (byte) (n >>> 16);
        buf[offset + 2] = (byte) (n >>> 8);
        buf[offset + 3] = (byte) n;
    }

    /**
     * Appends 0x80, then zero fill, then the 64-bit big-endian bit length, so the result is a
     * whole number of 64-byte blocks ending in the length. The branches size the zero fill: 3
     * bytes give 52 zeros and 64 in total, 56 bytes give 63 zeros and 128 in total, and 60 bytes
     * give 59 zeros and 128 in total.
     */
    private byte[] pad(byte[] data) {
        int insertLen;
        int totalLen;
        if (data.length % 64 < 56) {
            insertLen = 55 - data.length % 64;
            totalLen = data.length - data.length % 64 + 64;
        } else if (data.length % 64 == 56) {
            insertLen = 63;
            totalLen = data.length + 8 + 64;
        } else {
            insertLen = 63 - data.length % 64 + 56;
            totalLen = data.length + 64 - data.length % 64 + 64;
        }

        byte[] temp = new byte[totalLen];
        System.arraycopy(data, 0, temp, 0, data.length);
        temp[data.length] = (byte) 0x80;
        // The bit count is computed as a long, so multiplying by 8 cannot overflow int.
        long len = data.length * 8L;
        byte modLen;
        int myInd = data.length + 1;
        for (int i = 0; i < insertLen; i++) {
            temp[myInd] = 0;
            myInd++;
        }

        modLen = (byte) (len & 0xff);

        temp[myInd++] = (byte) (len >> 56);
        temp[myInd++] = (byte) (len >> 48 & 0xff);
        temp[myInd++] = (byte) (len >> 40 & 0xff);
        temp[myInd++] = (byte) (len >> 32 & 0xff);
        temp[myInd++] = (byte) (len >> 24 & 0xff);
        temp[myInd++] = (byte) (len >> 16 & 0xff);
        temp[myInd++] = (byte) (len >> 8 & 0xff);
        temp[myInd++] = modLen;
        return temp;
    }

    /**
     * Loads hashState from initState and pads the message. Then, for each 64-byte block, it reads
     * the block's 16 words and calls compress. It returns 20, the digest length in bytes.
     */
    private int update(byte[] message) {
        System.arraycopy(initState, 0, hashState, 0, initState.length);
        message = pad(message);

        for (int i = 0; i < message.length / 64; i++) {
            for (int index = 0; index < 16; index++) {
                schedule[index] = readInt(message, i * 64 + index * 4)
                ;
            }
            compress();
        }
        return 5 * 4;
    }

    /**
     * After update has processed buffer, writes the five state words big-endian into 20 bytes.
     */
    public byte[] digest(byte[] buffer) {
        update(buffer);
        byte[] hash = new byte[5 * 4];
        for (int i = 0; i < hashState.length; i++) {
            writeInt(hashState[i], hash, i * 4);
        }
        return hash;
    }

    /**
     * Writes each byte as two uppercase hex digits, adding a leading 0 below 16; for example, 0x0A
     * gives 0A. A null or empty array returns null, not an empty string.
     */
    public static String toHex(byte[] buf) {
        String temp;
        String result = "";
        if (buf != null && buf.length > 0) {
            for (int i = 0; i < buf.length; i++) {
                temp = Integer.toHexString(buf[i] & 0xFF).toUpperCase(Locale.CHINA);
                if (temp.length() < 2) {
                    result += 0;
                }
                result += temp;
            }
            return result;
        } else {
            return null;
        }
    }

}
