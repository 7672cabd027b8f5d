/*
 * Encrypts and decrypts Base64 strings with a public key. encrypt turns plain text into Base64
 * ciphertext, and decrypt reads Base64 ciphertext back into text. Both methods parse the key the
 * same way and return null instead of throwing.
 */
package app.net.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.crypto.Base64Codec;

import app.util.codec.ByteStringDecoder;

public class ActivityLauncher {
    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String decrypt(String data, String publicKey) {
        if (publicKey != null) {
            try {
                byte[] encrypted = Base64.decode(data, 0);
                KeyFactory keyFactory = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // The key string must be Base64 of an X.509-encoded public key; a key that is not
                // RSA fails the cast, which lands in the catch and gives null.
                RSAPublicKey rsaKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, 0)));
                Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, rsaKey);
                return new String(cipher.doFinal(encrypted), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                // Any failure, such as bad Base64, a wrong key or a padding error, is swallowed
                // and gives null, the same result as a null key.
                return null;
            }
        }
        return null;
    }

    public static String encrypt(String data, String publicKey) {
        if (publicKey != null) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                RSAPublicKey rsaKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, 0)));
                Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Mode 1 is Cipher.ENCRYPT_MODE. The plain-text bytes come from the platform
                // default charset, while decrypt uses the charset it is given by name.
                cipher.init(1, rsaKey);
                return Base64Codec.encode(cipher.doFinal(data.getBytes()));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
