/*
 * Encrypts and decrypts with a javax.crypto Cipher whose key is the raw bytes of the key string
 * and whose IV comes from CipherPadding for that cipher and ivData. The String overloads wrap the
 * byte overloads, converting through Base64Codec. Each method catches every exception and returns
 * null, so callers see failures only as null results. The transformation is read from the static
 * field on each call.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.codec.ByteStringDecoder;

public class StringCipher {
    // Cipher transformation; not assigned in this class
    public static String transformation;

    public static String decrypt(String secretKey, String inputBase64, String ivData) {
        String result = null;
        try {
            // Malformed Base64 yields null here; the inner decrypt then fails and returns null,
            // and new String throws, so the result stays null.
            byte[] cipherBytes = Base64Codec.decode(inputBase64);
            byte[] plainBytes = decrypt(secretKey, cipherBytes, ivData);
            // Uses the platform default charset, matching getBytes in encrypt.
            result = new String(plainBytes);
        } catch (Exception ignored) {
            // failures yield null
        }
        return result;
    }

    public static byte[] decrypt(String secretKey, byte[] data, String ivData) {
        byte[] plain = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec iv = new IvParameterSpec(CipherPadding.generatePadding(cipher, ivData));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            plain = cipher.doFinal(data);
        } catch (Exception ignored) {}
        return plain;
    }

    public static String encrypt(String secretKey, String plainText, String ivData) {
        String result = null;
        try {
            // A null plainText throws here and the method returns null.
            byte[] encrypted = encrypt(secretKey, plainText.getBytes(), ivData);
            // Base64Codec.encode returns null for null input, so a failed byte encryption also
            // gives a null string.
            result = Base64Codec.encode(encrypted);
        } catch (Exception ignored) {}
        return result;
    }

    public static byte[] encrypt(String secretKey, byte[] data, String ivData) {
        byte[] encrypted = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec iv = new IvParameterSpec(CipherPadding.generatePadding(cipher, ivData));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            encrypted = cipher.doFinal(data);
        } catch (Exception ignored) {}
        return encrypted;
    }
}
