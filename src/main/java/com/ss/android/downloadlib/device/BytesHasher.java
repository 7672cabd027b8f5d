package com.ss.android.downloadlib.device;

import java.security.MessageDigest;

// MD5 of bytes as lower-case hex; null when there are no bytes.
public class BytesHasher {

    public static String hash(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(md.length * 2);
            for (byte b : md) {
                sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
