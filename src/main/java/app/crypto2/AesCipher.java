package app.crypto2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES (CBC, PKCS5 padding) for values the app keeps on the device: the key is the first 16 bytes of the SHA-256
// of the key string, a random IV leads the cipher text, the whole is written as hex.
public final class AesCipher {
    private static final String STORAGE_KEY = "app-local-storage";

    public static String getKey() {
        return STORAGE_KEY;
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] aes = new byte[16];
        System.arraycopy(digest, 0, aes, 0, 16);
        return new SecretKeySpec(aes, "AES");
    }

    // Null when there is nothing to encrypt or it fails.
    public static String encrypt(String key, String plain) {
        if (key == null || plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            return Md5Hasher.toHex(all);
        } catch (Exception e) {
            return null;
        }
    }

    // Null when the text is not something encrypt made with this key.
    public static String decrypt(String key, String hex) {
        if (key == null || hex == null || hex.length() < 64 || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] all = new byte[hex.length() / 2];
            for (int i = 0; i < all.length; i++) {
                all[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
