package cn.jiguang.verifysdk.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.util.codec.ByteStringDecoder;

/** RSA of the verification requests: the SDK's public key and Base64 RSA/PKCS#1 encryption. */
public class RsaUtil {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** The SDK's stored public key (Base64 text), decoded to its X.509 bytes. */
    public static byte[] decodeStoredKey() {
        return decodeBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}).getBytes());
    }

    public static byte[] decodeBytes(byte[] base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static RSAPublicKey parsePublicKey(byte[] x509) throws Exception {
        PublicKey key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(x509));
        return (RSAPublicKey) key;
    }

    public static String encrypt(String plain, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
