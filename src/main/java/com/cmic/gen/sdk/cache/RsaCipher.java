/*
 * Loads two public keys, each from Base64 text into an X.509 key spec, when the shared instance is
 * built, and encrypts byte arrays with them. encryptByPublicKey returns the ciphertext as hex and
 * encryptBySecondaryKey returns it as Base64. The constructor catches every exception, so either
 * key can stay null. Both encrypt methods check publicKey first and return an empty or null string
 * instead of throwing.
 */
package com.cmic.gen.sdk.cache;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.util.codec.ByteStringDecoder;

public class RsaCipher {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static RsaCipher instance = null;
    public PublicKey publicKey = null;
    public PublicKey aipPublicKey = null;
    public final static String logTag = "";

    /**
     * Both loads share one try block. If initPublicKey throws, initSecondaryKey is skipped and
     * both keys stay null.
     */
    public RsaCipher() {
        try {

                if (null == publicKey) {
                    initPublicKey();
                }

                if (aipPublicKey == null) {
                    initSecondaryKey();
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first call builds the instance and loads the keys; later calls return that same object.
     */
    public static RsaCipher getInstance() {
        if (instance == null) {
            instance = new RsaCipher();
        }
        return instance;
    }

    /**
     * Only NullPointerException is caught here. Lookup or key-spec errors propagate to the
     * constructor, which prints them and leaves publicKey null.
     */
    private void initPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {

        try {

            byte[] buffer = Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.DEFAULT);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            publicKey = keyFactory.generatePublic(keySpec);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A NullPointerException is rethrown as a checked Exception, which the constructor catches and
     * prints.
     */
    private void initSecondaryKey() throws Exception {

        try {

            byte[] buffer = Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.DEFAULT);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);

            KeyFactory keyFactory = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            aipPublicKey = keyFactory.generatePublic(keySpec);

        } catch (NullPointerException e) {
            throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 加密
     *
     * @param value 加密前的数据
     * @return 返回加密后的数据
     */
    public String encryptByPublicKey(byte[] value) {

        if (publicKey == null) {
            DebugLog.logError(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }

        try {

            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The cipher output is returned as a hex string rather than Base64.
            return NetworkUtils.toHex(cipher.doFinal(value));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failures in cipher lookup or encryption also produce an empty string.
        return "";
    }

    /**
     * 加密
     *
     * @param value 被加密数据
     * @return 返回加密后的数据
     */

    public String encryptBySecondaryKey(byte[] value) {

        if (publicKey == null) {
            DebugLog.logError(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // This method returns null when publicKey is missing, but an empty string when
            // encryption fails.
            return null;
        }

        String aipEncrypt = "";
        try {
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.ENCRYPT_MODE, aipPublicKey);
            byte[] buf = cipher.doFinal(value);
            // Base64.DEFAULT inserts line breaks into longer output and ends it with a newline.
            aipEncrypt = Base64.encodeToString(buf,Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aipEncrypt;
    }

}
