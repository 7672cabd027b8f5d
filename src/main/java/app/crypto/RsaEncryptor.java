/*
 * Encrypts a string with a public key given as encoded text. createPublicKey turns the text into a
 * PublicKey through a KeyFactory. encrypt splits the string's bytes into chunks of the cipher's
 * block size, encrypts each chunk with its own doFinal call, and joins the results.
 */
package app.crypto;

import app.image.base64.drawable.Logger2;
import app.util.codec.ByteStringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    /**
     * Algorithm name that encrypt passes to createPublicKey; it is set once in the static
     * initializer.
     */
    public static final String KEY_ALGORITHM;

    static {
        KEY_ALGORITHM = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Returns null instead of throwing when any step fails, because every exception is logged and
     * bytes keeps its initial null.
     */
    public static byte[] encrypt(String data, String key) {
        byte[] bytes = null;
        ByteArrayOutputStream out = null;
        try {
            PublicKey publicKey = createPublicKey(KEY_ALGORITHM, key);
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{(byte) 0x06,
                    (byte) 0xd6, (byte) 0x15, (byte) 0xaa, (byte) 0x11, (byte) 0xc6, (byte) 0x16,
                    (byte) 0xaa, (byte) 0x04, (byte) 0xce, (byte) 0x17, (byte) 0xd6, (byte) 0x65,
                    (byte) 0xd5, (byte) 0x35, (byte) 0xe1, (byte) 0x30, (byte) 0xec, (byte) 0x3a,
                    (byte) 0xe2},
                    new byte[]{}));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            byte[] temp = data.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            int inputLen = temp.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // Chunk length; offSet is the running start index, recomputed as i * offset after each
            // chunk.
            int offset = cipher.getBlockSize();
            out = new ByteArrayOutputStream();
            // Encrypt block by block
            while (inputLen - offSet > 0) {
                // With 250 input bytes and a 100-byte chunk length, the loop encrypts bytes 0-99,
                // then 100-199, then the last 50, and writes three encrypted pieces to out in that
                // order.
                if (inputLen - offSet > offset) {
                    // doFinal resets the cipher to its initialized state, so the same instance can
                    // encrypt the next chunk without another init.
                    cache = cipher.doFinal(temp, offSet, offset);
                } else {
                    cache = cipher.doFinal(temp, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                ++i;
                offSet = i * offset;
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            Logger2.logThrowable(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger2.logThrowable(e);
                }
            }
        }
        return bytes;
    }

    public static PublicKey createPublicKey(String algorithm, String keyString)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PublicKey publicKey;
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding; otherwise
        // generatePublic throws InvalidKeySpecException to the caller.
        byte[] binaryKey = Base64Codec.decode(keyString);
        KeySpec keySpec = new X509EncodedKeySpec(binaryKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }
}
