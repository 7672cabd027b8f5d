/*
 * Provides static helpers for a symmetric cipher whose key and IV come from string seeds, for RSA
 * public-key encryption of strings, for Base64 decoding, and for a hashed, mixed form of a client
 * timestamp. encrypt and decryptToString wrap encryptToBase64 and decrypt, which both go through
 * crypt with the same seed used for both key and IV. crypt builds its key bytes with
 * concatHalfBytes and its IV with createIvSpec. rsaEncryptBase64 parses a Base64 X.509 public key
 * with parsePublicKey and passes it to rsaEncrypt. crypt and rsaEncrypt are static synchronized,
 * so they share the class lock and never run at the same time.
 */
package cn.jiguang.identity2;

import android.util.Base64;

import cn.jiguang.filelog.Logger2;
import cn.jiguang.util2.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.codec.StringDecoder;

public class CryptoUtils {

    public static int randomInt() {
        // Math.abs leaves Integer.MIN_VALUE negative, but the mask keeps only the low 24 bits, so
        // the result always lies in 0..16777215.
        return Math.abs(new SecureRandom().nextInt()) & 0xffffff;
    }

    public static <T> T newInstance2(Class<T> mClass, Object[] initargs, Class<?>[] parameterTypes) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Looks up the public constructor whose parameter types match exactly and invokes it with
        // initargs; every reflection failure propagates to the caller.
        return mClass.getConstructor(parameterTypes).newInstance(initargs);
    }

    /**
     * 客户端时间编码
     *
     * @param timestamp - 客户端获取的时间
     * @return - 加密后的时间
     */
    public static String encodeTimestamp(long timestamp) {
        final long encoded;
        final long rule = 10L;
        // The last decimal digit picks the multiplier and modulus; a negative timestamp gives a
        // negative remainder and falls to default. Example: 1234 ends in 4, so encoded = 1234*13 +
        // 1234%96 = 16042 + 82 = 16124.
        switch ((int) (timestamp % rule)) {
            case 1:
                encoded = timestamp * 5L + timestamp % 88L;
                break;
            case 2:
                encoded = timestamp * 23L + timestamp % 15L;
                break;
            case 3:
                encoded = timestamp * 3L + timestamp % 73L;
                break;
            case 4:
                encoded = timestamp * 13L + timestamp % 96L;
                break;
            case 5:
                encoded = timestamp * 17L + timestamp % 49L;
                break;
            case 6:
                encoded = timestamp * 7L + timestamp % 68L;
                break;
            case 7:
                encoded = timestamp * 31L + timestamp % 39L;
                break;
            case 8:
                encoded = timestamp * 29L + timestamp % 41L;
                break;
            case 9:
                encoded = timestamp * 37L + timestamp % 91L;
                break;
            default:
                encoded = timestamp * 8L + timestamp % 74L;
                break;
        }
        // The encoded number is appended as decimal text to a decoded prefix, and that string is
        // hashed to hex.
        return StringUtils.digestHexFromChars(StringDecoder.decode(new byte[]{}, new byte[]{}) + encoded);
    }


    //base64反解
    public static String base64Decode(String str) {
        // The input bytes and the decoded output both use the platform default charset.
        return new String(Base64.decode(str.getBytes(), Base64.NO_WRAP));
    }


    //****************************对称加解密*********************************
    //加密
    public static String encrypt(String source, String keySeed) {
        try {
            // The seed serves as both key seed and IV seed, and the source text is turned into
            // bytes with the default charset; any exception is logged and turned into an empty
            // string instead of being thrown.
            return encryptToBase64(source.getBytes(), keySeed, keySeed);
        } catch (Exception e) {
            Logger2.warnConsole("", StringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
    }

    public static String encryptToBase64(final byte[] source, final String keySeed, final String ivSeed) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Base64.encodeToString(crypt(source, keySeed, ivSeed, true), Base64.NO_WRAP);
    }

    public static IvParameterSpec createIvSpec(final byte[] bytes) {
        try {
            // Returns null on any reflection failure, and crypt passes that value on to
            // cipher.init.
            return newInstance2(IvParameterSpec.class, new Object[]{bytes}, new Class<?>[]{byte[].class});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //解密
    public static byte[] decrypt(String data, String keySeed, String ivSeed) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Expects NO_WRAP Base64 text, the form encryptToBase64 produces, and decodes it before
        // decrypting with the same seed pair.
        return crypt(Base64.decode(data, Base64.NO_WRAP), keySeed, ivSeed, false);
    }

    public synchronized static byte[] rsaEncrypt(final String data, final RSAPublicKey publicKey, final String transformation) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new Cipher is made on each call, so no cipher state carries over between calls.
        final Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The plaintext is converted with the default charset.
        return cipher.doFinal(data.getBytes());
    }

    public synchronized static byte[] crypt(final byte[] source, final String keySeed, final String ivSeed, final boolean encrypt) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null key seed yields null rather than an exception; ivSeed gets no such check.
        if (keySeed == null) {
            return null;
        }
        // The key length equals the seed's character count (see concatHalfBytes), and the cipher
        // rejects the key with InvalidKeyException if that length does not suit its algorithm.
        final byte[] keys = concatHalfBytes(keySeed, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final SecretKeySpec skeySpec = new SecretKeySpec(keys, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The IV bytes come from ivSeed encoded with a decoded charset name.
        final IvParameterSpec iv = createIvSpec(ivSeed.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
        final Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both directions use the same key and IV, so decryption works only with the seeds used to
        // encrypt.
        if (encrypt) {
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        }
        return cipher.doFinal(source);
    }

    public static String decryptToString(String source, String keySeed) {
        try {
            // Decrypted bytes become text in the default charset; any failure, including bad
            // Base64 or padding, returns an empty string.
            byte[] data = decrypt(source, keySeed, keySeed);
            return new String(data);
        } catch (Exception e) {
            Logger2.warnConsole("", StringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
    }

    //****************************RSA算法*********************************
    public static String rsaEncryptBase64(final String data, final String publicKeyBase64, final String transformation) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final byte[] dataBytes = rsaEncrypt(data, parsePublicKey(publicKeyBase64), transformation);
        // The Base64 bytes are turned into a String using a decoded charset name.
        return new String(Base64.encode(dataBytes, Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 通过Base64编码的公钥字符串，解析出公钥
     */
    public static RSAPublicKey parsePublicKey(String publicKeyBase64) {
        try {
            final byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP);
            final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            // If the generated key is not an RSAPublicKey, the cast throws and the catch below
            // returns null, as it does for bad Base64 or a malformed key spec.
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 将字符串的前半部和后半部分别编码后拼接成密钥字节
     */
    public static byte[] concatHalfBytes(String source, String encoding) throws UnsupportedEncodingException {
        // The array is sized by character count, not by encoded byte count. With one byte per
        // character the halves fill it exactly: "abcde" splits into "ab" and "cde", giving 5
        // bytes. More bytes than characters make arraycopy throw, and fewer leave trailing zero
        // bytes.
        final byte[] keys = new byte[source.length()];
        final String head = source.substring(0, source.length() / 2);
        final String tail = source.substring(source.length() / 2);
        final byte[] bhead = head.getBytes(encoding);
        final byte[] btail = tail.getBytes(encoding);
        System.arraycopy(bhead, 0, keys, 0, bhead.length);
        System.arraycopy(btail, 0, keys, bhead.length, btail.length);
        return keys;
    }
}
