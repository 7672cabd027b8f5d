/*
 * Encrypts data with an RSA public key. parsePublicKey builds a key from Base64 text holding X.509
 * encoded bytes. encrypt runs a cipher obtained through ReflectCipherBridge with the shared
 * transformation string, and encryptToHex hex-encodes that ciphertext with HexUtil.
 */
package cn.jiguang.verifysdk.crypto.rsa;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.verifysdk.util.ReflectCipherBridge;

public class RsaUtil {

    /**
     * Computed once when the class loads and reused by every encrypt call. An exception thrown
     * here surfaces as a class initialisation error on first use of RsaUtil.
     */
    public static String transformation = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));

    /**
     * 经过RSA 公钥加密转换成16进制字符串
     */
    public static String encryptToHex(String source, RSAPublicKey publicKey) throws Exception {
        // getBytes() uses the platform default charset, unlike HexUtil.toBytes, which names its
        // charset.
        byte[] en_result = encrypt(publicKey, source.getBytes());
        return HexUtil.toHex(en_result);
    }


    /**
     * 通过编码过的字符串获得RSA公钥
     */
    public static PublicKey parsePublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PublicKey pk = null;
        // The decoded bytes are read as an X.509 SubjectPublicKeyInfo structure, and the key
        // algorithm comes from the KeyFactory name below.
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        pk = keyFactory.generatePublic(keySpec);
        return pk;
    }


    /**
     * RSA加密数据
     */
    public static byte[] encrypt(RSAPublicKey pbk, byte[] data) throws Exception {
        byte[] result = null;
        // A null key is rejected before any cipher work starts.
        if (pbk == null) {
            throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Object cipher = ReflectCipherBridge.getInstance(transformation);
            ReflectCipherBridge.init(cipher, Cipher.ENCRYPT_MODE, pbk);
            result = ReflectCipherBridge.doFinal(cipher, data);
        } catch (NoSuchAlgorithmException e) {
            // Each failure is rethrown with a new message, and the original exception is not
            // attached as the cause. Only NoSuchPaddingException keeps its type; the other cases,
            // including errors caught as Throwable, become plain Exception.
            throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchPaddingException e) {
            throw new NoSuchPaddingException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (InvalidKeyException e) {
            throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (IllegalBlockSizeException e) {
            throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (BadPaddingException e) {
            throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
