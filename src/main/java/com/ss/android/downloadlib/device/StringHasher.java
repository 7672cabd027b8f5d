package com.ss.android.downloadlib.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// SHA-256 of a value with a salt.
public class StringHasher {

    public static byte[] hash(String value, String salt) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        if (salt != null) {
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
        }
        return digest.digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }
}
