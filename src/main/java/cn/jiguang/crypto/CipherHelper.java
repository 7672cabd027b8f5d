/*
 * Symmetric encryption helpers built on javax.crypto.Cipher. crypt is the core: it derives key
 * bytes from the key string, builds a SecretKeySpec and an IV spec, starts the cipher in encrypt
 * or decrypt mode and runs doFinal. The other methods wrap it with Base64 and String conversion,
 * and encryptString and decryptString reuse the key as the IV, log any failure and return "".
 * crypt is static synchronized, so all cipher calls in the process go through the CipherHelper
 * class lock one at a time.
 */
package cn.jiguang.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.jiguang.logger.Logger2;
import lib.app.util.codec.StringDecoder;

public class CipherHelper {

    /**
     * getConstructor finds only public constructors whose parameter types match classes exactly,
     * and reflection exceptions reach the caller.
     */
    public static <T> T createInstance(Class<T> aClass, Object[] objects, Class<?>[] classes) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Constructor<T> constructor = aClass.getConstructor(classes);
        // 获取构造器后创建新实例
        return constructor.newInstance(objects);
    }

    public static String encryptString(String value, String key) {
        try {
            // The value is encoded with the default charset, and the key string doubles as the IV.
            return encryptToBase64(value.getBytes(), key, key);
        } catch (Exception e) {
            // Failures are logged and become "", the same result as an empty input.
            Logger2.warn("", StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
        }
        return "";
    }

    /**
     * Encrypts the bytes with crypt and returns them as single-line Base64.
     */
    public static String encryptToBase64(byte[] value, String key, String iv) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encodedBytes = crypt(value, key, iv, true);
        return Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
    }

    /**
     * Builds the IvParameterSpec through the reflective constructor and returns null if that
     * fails.
     */
    public static IvParameterSpec createIvSpec(byte[] bytes) {
        try {
            return createInstance(IvParameterSpec.class, new Object[]{bytes}, new Class[]{byte[].class});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptBase64(String value, String key, String iv) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Malformed Base64 throws the unchecked IllegalArgumentException, which is not among the
        // declared exceptions.
        return crypt(Base64.decode(value, Base64.NO_WRAP), key, iv, false);
    }

    /**
     * A null key returns null without touching the cipher, and a null iv fails at iv.getBytes.
     */
    public static synchronized byte[] crypt(byte[] value, String key, String iv, boolean isEncrypt) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (null == key) {
            return null;
        }
        // The key string's length sets the key size, as long as each character encodes to one
        // byte.
        byte[] bKey = deriveKeyBytes(key, StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
        SecretKeySpec skeySpec = new SecretKeySpec(bKey, StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
        IvParameterSpec ivSpec = createIvSpec(iv.getBytes(StringDecoder.dePvthon(new byte[]{}, new byte[]{})));
        Cipher cipher = Cipher.getInstance(StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        return cipher.doFinal(value);
    }

    public static String decryptString(String encoded, String key) {
        try {
            // The plaintext bytes are read as a String with the default charset.
            return new String(decryptBase64(encoded, key, key));
        } catch (Exception e) {
            Logger2.warn("", StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
        }
        return "";
    }

    /**
     * 将字符串前后两半分别编码后拼接为密钥字节
     */
    public static byte[] deriveKeyBytes(String source, String charset) throws UnsupportedEncodingException {
        // The array is sized by character count and filled with the bytes of source[0, len/2)
        // followed by source[len/2, len), so it holds every byte only when each character encodes
        // to one byte, and a wider encoding makes arraycopy throw. For example, "abcde" splits at
        // index 2 into "ab" and "cde".
        byte[] tmp = new byte[source.length()];
        int index = source.length() / 2;
        byte[] firstHalf = source.substring(0, index).getBytes(charset);
        byte[] remainingHalf = source.substring(index).getBytes(charset);

        System.arraycopy(firstHalf, 0, tmp, 0, firstHalf.length);
        System.arraycopy(remainingHalf, 0, tmp, firstHalf.length, remainingHalf.length);
        return tmp;
    }
}
