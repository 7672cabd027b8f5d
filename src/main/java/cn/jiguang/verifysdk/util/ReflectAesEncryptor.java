/*
 * Encrypts a string under the same 16-character key rule as AesCbcCipher, but reaches the cipher
 * through ReflectCipherBridge's reflective calls. The init parameters are not derived from the
 * key. They are built by ReflectCipherBridge.newSecretKeySpec from the bytes of a fixed decoded
 * string, and the ciphertext is returned as Base64 without wraps.
 */
package cn.jiguang.verifysdk.util;

import android.util.Base64;

import java.lang.reflect.InvocationTargetException;

import javax.crypto.spec.SecretKeySpec;

import app.util.codec.ByteStringDecoder;

public class ReflectAesEncryptor {
    public static final String cipherTransformation = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));

    public static String encrypt(String strMessage, String encodingFormat) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, java.security.GeneralSecurityException {
        if (encodingFormat == null) {
            return null;
        }
        // Any other key length returns null.
        if (encodingFormat.length() != 16) {
            return null;
        }

        byte[] secure = encodingFormat.getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(secure, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Object cipher = ReflectCipherBridge.getInstance(cipherTransformation);
        Object initVector = ReflectCipherBridge.newSecretKeySpec(ByteStringDecoder.decode(new byte[]{}, new byte[]{}).getBytes());
        // Mode 1 is encrypt. If initVector is not an AlgorithmParameterSpec at run time,
        // Method.invoke throws IllegalArgumentException.
        ReflectCipherBridge.initWithParams(cipher, 1, secretKey, initVector);
        byte[] encrypted = ReflectCipherBridge.doFinal(cipher, strMessage.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
