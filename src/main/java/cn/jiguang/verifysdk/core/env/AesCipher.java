/*
 * Encrypts a string under a 16-character key with the Java Cipher API and returns Base64 text. The
 * transformation and key algorithm names come from decoded constants. encrypt builds a key spec
 * from the key's bytes, gets a Cipher for TRANSFORMATION, and starts it in encrypt mode with an IV
 * that createIv makes from those same key bytes. createIv builds the IvParameterSpec reflectively
 * through newInstance.
 */
package cn.jiguang.verifysdk.core.env;

import android.util.Base64;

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

import app.util.codec.ByteStringDecoder;

public class AesCipher {
    /**
     * Decoded once when the class loads, and used as the transformation for every encrypt call.
     */
    public static final String TRANSFORMATION = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 2));

    public static <T> T newInstance(Class<T> cls, Object[] objArr, Class<?>[] clsArr) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // getConstructor finds only public constructors. Lookup and construction failures reach
        // the caller as checked exceptions.
        return cls.getConstructor(clsArr).newInstance(objArr);
    }

    // Encrypts with a 16-character key and returns the result as Base64 without line wraps.
    public static String encrypt(String str, String str2) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null key, or a key of any length other than 16 characters, gives null instead of an
        // exception.
        if (str2 == null) {
            return null;
        }
        if (str2.length() != 16) {
            return null;
        }
        byte[] bytes = str2.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher instance = Cipher.getInstance(TRANSFORMATION);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        instance.init(1, secretKeySpec, createIv(str2.getBytes()));
        // The plaintext is turned into bytes with the platform default charset before the cipher
        // runs.
        return Base64.encodeToString(instance.doFinal(str.getBytes()), 2);
    }

    public static IvParameterSpec createIv(byte[] bArr) {
        try {
            return newInstance(IvParameterSpec.class, new Object[]{bArr}, new Class[]{byte[].class});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
