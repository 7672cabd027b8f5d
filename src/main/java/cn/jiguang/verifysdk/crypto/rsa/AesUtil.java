/*
 * Encrypts and decrypts text with a Cipher obtained through ReflectCipherBridge, and builds short
 * random strings from a UUID. encrypt and decrypt rebuild the cipher on every call from the same
 * three inputs: the transformation name in algorithm, a parameter object made from keyBytes, and a
 * key spec made from the caller's key. Cipher output goes out as hex through HexUtil, and cipher
 * input comes back in the same way. Failures are only logged, and the caller gets null back.
 */
package cn.jiguang.verifysdk.crypto.rsa;

import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.verifysdk.util.LogUtil;
import cn.jiguang.verifysdk.util.ReflectCipherBridge;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util.codec.ByteStringDecoder;

public class AesUtil {

    /**
     * Transformation name passed to ReflectCipherBridge.getInstance; it is Base64-decoded once,
     * when the class loads.
     */
    public static final String algorithm = new String(Base64.decode(
            ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}), Base64.NO_WRAP));
    /**
     * Shared bytes that become the parameter object for every cipher init. The field is public and
     * not final, so changing it changes every later encrypt and decrypt.
     */
    public static byte[] keyBytes = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).getBytes();

    /**
     * 基于 UUID 生成最多 16 位的随机串
     */
    public static String randomKey(String input) {
        String random = "";
        try {
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                random = uuid.replace(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
                int length = random.length();
                int keyLength = 16;
                // A string of 16 or more characters is cut to its first 16, and a shorter one is
                // returned whole. For example, 20 characters keep characters 0 to 15, and 12
                // characters stay at 12.
                if (length >= keyLength) {
                    random = random.substring(0, keyLength);
                }
            }
        } catch (Throwable e) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        // If anything throws, the string assigned so far is returned; this is the empty string
        // when the failure happens before the replace.
        return random;
    }

    public static String encrypt(String text, String key) {
        String hex = null;
        try {
            // Two key objects are built here. keyBytes become the parameter object, and the
            // caller's key, encoded with the platform default charset, becomes the SecretKeySpec.
            // Both go into initWithParams.
            Object keySpec = ReflectCipherBridge.newSecretKeySpec(keyBytes);
            SecretKeySpec secretKeySpec =
                    new SecretKeySpec(key.getBytes(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Object localCipher = ReflectCipherBridge.getInstance(algorithm);
            byte[] data = text.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            ReflectCipherBridge.initWithParams(localCipher, Cipher.ENCRYPT_MODE, secretKeySpec, keySpec);
            byte[] encryptedData = ReflectCipherBridge.doFinal(localCipher, data);
            // Only a completed doFinal reaches this assignment, so hex stays null on any failure,
            // including a null text or key.
            hex = HexUtil.toHex(encryptedData);
        } catch (Throwable e) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        return hex;
    }

    public static String decrypt(String encryptedText, String key) {
        String decryptedString = null;
        try {
            Object keySpec = ReflectCipherBridge.newSecretKeySpec(keyBytes);
            SecretKeySpec secretKeySpec =
                    new SecretKeySpec(key.getBytes(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Object localCipher = ReflectCipherBridge.getInstance(algorithm);
            ReflectCipherBridge.initWithParams(localCipher, Cipher.DECRYPT_MODE, secretKeySpec, keySpec);
            // Any exception from hex parsing or doFinal lands in the catch, and the method then
            // returns null.
            byte[] lastLoop = ReflectCipherBridge.doFinal(localCipher, HexUtil.fromHex(encryptedText));
            // The plain bytes are decoded with the platform default charset.
            decryptedString = new String(lastLoop);
        } catch (Throwable e) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return decryptedString;
    }
}
