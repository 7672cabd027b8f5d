/*
 * Runs a javax.crypto Cipher over byte arrays, with Base64 wrappers for text going in and out.
 * decrypt and decryptFromBase64 decode Base64 and then call doCipher, and encryptToBase64
 * Base64-encodes what doCipher returns. doCipher builds the key with buildKeyBytes and the IV with
 * createIv's reflective constructor call. Failures become null bytes or an empty string instead of
 * exceptions.
 */
package cn.jiguang.crypto2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.codec.strings.StringDecoder;
import cn.jiguang.log.Logger2;

public class AesCipher {

	// The key also serves as the IV
	public static String decrypt(String encodeData, String key) {
		try {
			// If doCipher returns null, new String throws, and the catch below turns that into an
			// empty string.
			return new String(decryptFromBase64(encodeData, key, key));
		} catch (Throwable t) {
			Logger2.logWarn("", StringDecoder.decode(new byte[]{}, new byte[]{}));
			return "";
		}
	}

	public static String encryptToBase64(byte[] data, String tck, String iv) {
		// Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
		return Base64.encodeToString(doCipher(data, tck, iv, true), 2);
	}

	public static IvParameterSpec createIv(byte[] iv) {
		try {
			return createInstance(IvParameterSpec.class, new Object[]{iv}, new Class[]{byte[].class});
		} catch (Throwable th) {
			th.printStackTrace();
			return null;
		}
	}

	public static <T> T createInstance(Class<T> cls, Object[] args, Class<?>[] paramTypes) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		return cls.getConstructor(paramTypes).newInstance(args);
	}

	public static byte[] decryptFromBase64(String data, String tck, String iv) {
		return doCipher(Base64.decode(data, 2), tck, iv, false);
	}

	/**
	 * Static synchronized, so calls from every thread take turns on the class lock. Mode 1 is
	 * Cipher.ENCRYPT_MODE and 2 is DECRYPT_MODE. A null key, a null iv or any cipher error yields
	 * null.
	 */
	public static synchronized byte[] doCipher(byte[] source, String tck, String iv, boolean encryptOrDecrypt) {
		if (tck == null) {
			return null;
		}
		try {
			byte[] codes = buildKeyBytes(tck, StringDecoder.decode(new byte[]{}, new byte[]{}));
			SecretKeySpec keySpec = new SecretKeySpec(codes, StringDecoder.decode(new byte[]{}, new byte[]{}));
			IvParameterSpec ivSpec = createIv(iv.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
			Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			cipher.init(encryptOrDecrypt ? 1 : 2, keySpec, ivSpec);
			return cipher.doFinal(source);
		} catch (Throwable th) {
			return null;
		}
	}

	// Encodes both halves of the key separately and joins them
	public static byte[] buildKeyBytes(String tck, String charsetName) throws UnsupportedEncodingException {
		// The array is sized by character count. A 16-char key splits into two 8-char halves
		// copied back to back, and a 5-char key splits into 2 and 3.
		byte[] codes = new byte[tck.length()];
		byte[] bytes1 = tck.substring(0, tck.length() / 2).getBytes(charsetName);
		byte[] bytes2 = tck.substring(tck.length() / 2).getBytes(charsetName);
		System.arraycopy(bytes1, 0, codes, 0, bytes1.length);
		System.arraycopy(bytes2, 0, codes, bytes1.length, bytes2.length);
		return codes;
	}
}
