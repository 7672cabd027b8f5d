package app.crypto;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherPadding {

    /**
     * @param cipher cipher whose block size gives the padding length.
     * @param key    text the padding is derived from.
     * @return pad  padding data.
     */
    public static byte[] generatePadding(Cipher cipher, String key) {
        SecureRandom random = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        if (TextUtils.isEmpty(key))
            key = String.valueOf(random.nextDouble());
        byte[] keyBytes = new byte[blockSize * 2];
        byte[] pad = new byte[blockSize];
        random.nextBytes(pad);
        for (int i = 1; i < keyBytes.length; i++) {
            int cp = key.codePointAt(i % key.length());
            keyBytes[i] = (byte) (cp & 0x7F);
            if (i >= blockSize) {
                keyBytes[i] = (byte) (keyBytes[0] & keyBytes[i]);
            }
        }
        System.arraycopy(keyBytes, blockSize, pad, 0, blockSize);
        return pad;
    }
}
