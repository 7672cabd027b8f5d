/*
 * Keeps a random data key in SpCache, wrapped by a key held in the platform KeyStore, and uses it
 * with AesUtil to encrypt and decrypt strings. loadSecret is the core: it requires the KeyStore
 * entry to exist already, then either unwraps the stored data key and IV or, when none is stored,
 * generates both, wraps the key and stores the pair. The IV is kept in the static iv field that
 * loadSecret sets, so encrypt and decrypt call loadSecret before AesUtil. The KeyStore entry is
 * only created through generateKey, reached from ensureKey with create set to true.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

import app.util.codec.ByteStringDecoder;

/**
 * 密钥KeyStore管理
 */
public class KeystoreCipher {
    /**
     * Set by each loadSecret call, either read from storage or freshly generated; encrypt and
     * decrypt read it after loadSecret returns, outside the lock.
     */
    public static byte[] iv;

    public static String encrypt(Context context, String source) {
        // Clears the SpCache entry that resetStore names before every encryption, and again when
        // no secret can be loaded.
        resetStore();
        byte[] secret = loadSecret(context);
        if (secret != null) {
            // Uses the data key and the iv that loadSecret has just set.
            String encrypted = AesUtil.encrypt(secret, source, iv);
            return encrypted;
        } else {
            resetStore();
            return null;
        }
    }

    /**
     * 重置Store
     */
    public static void resetStore() {
        // Removes one SpCache entry whose key name is decoded at run time.
        SpCache.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Creates the KeyStore entry: a symmetric key on API 23 and up, a key pair on API 18 to 22. It
     * returns true on success; exceptions are logged through DebugLog under a decoded head and
     * give false.
     */
    public static boolean generateKey(Context context) {
        Exception error;
        String head;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                KeyGenerator gen = KeyGenerator.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Randomized encryption is turned off because loadSecret passes its own
                // IvParameterSpec in encrypt mode, which a key requiring randomized encryption
                // would refuse.
                gen.init(new KeyGenParameterSpec.Builder(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setDigests(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setBlockModes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setEncryptionPaddings(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(256)
                        .build());
                // Blocks the calling thread for one second; an interruption lands in the catch and
                // gives false.
                Thread.sleep(1000L);
                gen.generateKey();
                return true;
            } catch (Exception e) {
                error = e;
                head = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The certificate is valid from now for 30 years, with serial number 10 and a decoded
            // subject.
            end.add(Calendar.YEAR, 30);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                            .setSubject(new X500Principal(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                            .setSerialNumber(BigInteger.TEN)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                    KeyPairGenerator gen = KeyPairGenerator.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    gen.initialize(spec);
                    Thread.sleep(1000L);
                    gen.generateKeyPair();
                    return true;
                }
                // Below API 18 nothing is created and false is returned without logging.
                return false;
            } catch (Exception e) {
                error = e;
                head = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        // Reached only from one of the two catch blocks, so error and head are always assigned
        // here.
        DebugLog.logError(head, error.getMessage());
        return false;
    }

    /**
     * Returns true when an entry exists under the decoded alias; a lookup exception counts as
     * missing, and only then does create decide whether generateKey runs.
     */
    public static boolean ensureKey(Context context, boolean create) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // The KeyStore must be loaded before getKey, which otherwise throws because the store
            // is uninitialized.
            keyStore.load(null);
            Key key = keyStore.getKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (key != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (create) {
            return generateKey(context);
        } else {
            return false;
        }
    }

    /**
     * Base64 of the wrapped data key, or "" when none is stored.
     */
    public static String getStoredKey() {
        return SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Base64 of the IV stored alongside the wrapped key, or "" when absent.
     */
    public static String getStoredIv() {
        return SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * An empty or null value returns null without touching the KeyStore; a missing secret clears
     * the store entry and also returns null.
     */
    public static String decrypt(Context activity, String savedValue) {
        if (!TextUtils.isEmpty(savedValue)) {
            byte[] secret = loadSecret(activity);
            if (secret != null) {
                return AesUtil.decrypt(secret, savedValue, iv);
            }
            resetStore();
            return null;
        }
        return null;
    }

    public static byte[] loadSecret(Context context) {
        // The class lock stops two first-time callers from both finding no stored key and each
        // generating and storing a different data key.
        synchronized (KeystoreCipher.class) {
            try {
                KeyStore keyStore = KeyStore
                        .getInstance(ByteStringDecoder.decode(new byte[]{5, -83, 32, -79, 43, -86, 32, -120, 33, -70, 23, -73, 43, -79, 33}, new byte[]{}));
                keyStore.load(null);
                // Never creates the entry here, so a missing entry returns null and makes encrypt
                // or decrypt reset the store.
                if (!ensureKey(context, false)) {
                    return null;
                }
                String encryptedKeyB64 = getStoredKey();

                // 如果不能读到密钥则重新生成
                if (TextUtils.isEmpty(encryptedKeyB64)) {
                    // A new data key and IV; the IV also replaces the static field used by the
                    // caller.
                    byte[] key = NetworkUtils.generateRandomBytes();
                    iv = NetworkUtils.generateRandomBytes();
                    Key entryKey = keyStore.getKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    Cipher cipher;
                    // A symmetric entry wraps with the new iv; a key-pair entry wraps with the
                    // certificate's public key and no IV.
                    if (entryKey instanceof SecretKey) {
                        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cipher.init(Cipher.ENCRYPT_MODE, entryKey, new IvParameterSpec(iv));
                    } else if (entryKey instanceof PrivateKey) {
                        Certificate certificate = keyStore.getCertificate(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        PublicKey publicKey = certificate.getPublicKey();
                        cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                    } else {
                        return null;
                    }

                    // Wraps the data key; only this encrypted form is stored.
                    byte[] encryptedKey = cipher.doFinal(key);

                    //把新key存起来
                    final String encryptedKeyB64Res = Base64.encodeToString(encryptedKey, Base64.DEFAULT);
                    final String ivB64 = Base64.encodeToString(iv, Base64.DEFAULT);

                    final Map<String, Object> cacheData = new HashMap<>();
                    cacheData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ivB64);
                    cacheData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), encryptedKeyB64Res);
                    // IV and wrapped key are written in one putAll call because unwrapping a
                    // symmetric-wrapped key needs the same IV that wrapped it; the plaintext key
                    // is returned directly.
                    SpCache.putAll(cacheData);
                    return key;
                } else {
                    //拿到key
                    iv = Base64.decode(getStoredIv(), Base64.DEFAULT);
                    byte[] encryptedKey = Base64.decode(encryptedKeyB64, Base64.DEFAULT);
                    Key entryKey = keyStore.getKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    // The entry can vanish between ensureKey and this lookup, giving null.
                    if (entryKey == null) {
                        return null;
                    }
                    Cipher cipher;
                    if (entryKey instanceof SecretKey) {
                        cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cipher.init(Cipher.DECRYPT_MODE, entryKey, new IvParameterSpec(iv));
                        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (entryKey instanceof PrivateKey) {
                        cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cipher.init(Cipher.DECRYPT_MODE, entryKey);
                        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        return null;
                    }
                    // A mismatched IV or replaced entry makes doFinal throw; the catch below then
                    // returns null.
                    byte[] key = cipher.doFinal(encryptedKey);
                    // Logs only whether the encoded key is non-empty, never the key itself.
                    DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (TextUtils.isEmpty(Base64.encodeToString(key, Base64.DEFAULT)) ? false : true));
                    return key;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception in the block above.
        return null;
    }
}
