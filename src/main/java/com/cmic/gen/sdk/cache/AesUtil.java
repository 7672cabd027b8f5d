/*
 * Encrypts a string with a symmetric cipher under a raw byte key and an IV, returning Base64 text,
 * and reverses that. generateIv supplies random 16-byte IVs. The key and IV given to encrypt must
 * also be given to decrypt. Both methods print any exception and return null rather than throwing.
 */
package com.cmic.gen.sdk.cache;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.codec.ByteStringDecoder;

public class AesUtil {
    public static String encrypt(byte[] key, String inputValue, byte[] IV) {
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher c = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Mode 1 is Cipher.ENCRYPT_MODE. A key or IV the cipher rejects makes init throw,
            // which gives null.
            c.init(1, aesKey, new IvParameterSpec(IV));
            byte[] encryptedValue = c.doFinal(inputValue.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            return Base64.encodeToString(encryptedValue, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String decrypt(byte[] key, String encryptedValue, byte[] IV) {
        try {
            // Mode 2 below is Cipher.DECRYPT_MODE. Malformed Base64 or a doFinal failure also ends
            // in null.
            byte[] encryptedWithoutB64 = Base64.decode(encryptedValue, 0);
            SecretKeySpec aesKey = new SecretKeySpec(key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher c = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            c.init(2, aesKey, new IvParameterSpec(IV));
            byte[] decryptedValue = c.doFinal(encryptedWithoutB64);
            return new String(decryptedValue, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] generateIv() {
        // Fresh random bytes on every call, so two encryptions of the same text under the same key
        // differ.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return iv;
    }
}
