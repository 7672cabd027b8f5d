package cn.jiguang.identity2;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the long connection's packet bodies when the server asks for algorithm 2
 * (JConstants.tcpAlgorithm): AES in ECB mode with PKCS#5 padding, keyed like CryptoUtils.crypt
 * (the key string's two halves as bytes), without its IV.
 */
public class PacketCipher {

    public byte[] encrypt(byte[] data, String key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public byte[] decrypt(byte[] data, String key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, String key) throws Exception {
        byte[] keyBytes = CryptoUtils.concatHalfBytes(key, StandardCharsets.UTF_8.name());
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher.doFinal(data);
    }
}
