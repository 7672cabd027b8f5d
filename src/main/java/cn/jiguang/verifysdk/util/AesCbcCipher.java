/*
 * Encrypts and decrypts strings with a symmetric cipher whose transformation name is read once
 * into a static field. Both methods take a 16-character key string, wrap its bytes in a
 * SecretKeySpec, and derive a 16-byte IV by hashing the second argument joined to the key with a
 * decoded separator. Encrypt and decrypt therefore need the same second argument and the same key
 * to round-trip. Ciphertext travels as Base64 without line wraps.
 */
package cn.jiguang.verifysdk.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.codec.ByteStringDecoder;

public class AesCbcCipher {

    /**
     * Set when the class loads: the string from ByteStringDecoder.decode is itself Base64, and
     * decoding that gives the name passed to Cipher.getInstance.
     */
    public static final String transformation = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));

    public static String encrypt(String strMessage, String version, String encodingFormat)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        if (encodingFormat == null) {
            return null;
        }
        // Only a key of exactly 16 characters is accepted, and any other length returns null
        // instead of throwing. getBytes here uses the platform default charset, while decrypt
        // names its charset explicitly.
        if (encodingFormat.length() != 16) {
            return null;
        }
        byte[] secure = encodingFormat.getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(secure, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(transformation);
        String strIv = version + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encodingFormat;
        // The IV is characters 8 through 23 of the lower-cased digest string, 16 characters whose
        // bytes become the IV. A digest string shorter than 24 characters throws
        // StringIndexOutOfBoundsException.
        byte[] ssciphertext = HashUtils.digestChars(strIv).toLowerCase().substring(8, 24).getBytes();
        IvParameterSpec iv = new IvParameterSpec(ssciphertext);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, secretKey, iv);
        // A null strMessage throws NullPointerException. Unlike in decrypt, failures here reach
        // the caller as the declared exceptions.
        byte[] encrypted = cipher.doFinal(strMessage.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt when given the same salt and key. Every exception, including bad padding, a
     * wrong key or malformed Base64, is caught and returned as null, so null means either a
     * rejected key or a failed decryption.
     */
    public static String decrypt(String strMessage, String salt, String encodingFormat) {
        if (encodingFormat == null) {
            return null;
        }
        try {
            if (encodingFormat.length() != 16) {
                return null;
            }
            byte[] secure = encodingFormat.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            SecretKeySpec secretKey = new SecretKeySpec(secure, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher cipher = Cipher.getInstance(transformation);
            String strIv = salt + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encodingFormat;
            byte[] ssciphertext = HashUtils.digestChars(strIv).toLowerCase().substring(8, 24).getBytes();
            IvParameterSpec iv = new IvParameterSpec(ssciphertext);
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKey, iv);
            byte[] decrypted = cipher.doFinal(Base64.decode(strMessage, Base64.NO_WRAP));
            // The plaintext bytes are turned into a String with the platform default charset.
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }
}
