/*
 * Hashes a string or byte array with a MessageDigest whose algorithm name is decoded at run time,
 * and returns the digest as hex through NetworkUtils.toHex. Empty input and any failure give an
 * empty string rather than an exception.
 */
package com.cmic.gen.sdk.cache;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import app.util.codec.ByteStringDecoder;

/**
 * 字符串的摘要工具类
 */
public class DigestUtil {

    /**
     * 对一个 String 取摘要
     *
     * @param message 输入一个 String
     * @return 返回输入值的摘要值的 String 形式，输入值为空时返回空串
     */
    public static String digestString(String message) {
        // Both null and "" return "" before any encoding.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        byte[] bytes;

        try {
            // The charset name is decoded here; an unsupported charset returns "".
            bytes = message.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return digestBytes(bytes);
    }

    /**
     * 对一个 byte[] 取摘要
     *
     * @param message 输入一个 byte[]
     * @return 返回输入值的摘要值的 String 形式，输入值为空时返回空串
     */
    public static String digestBytes(byte[] message) {
        // Only null is rejected here, so an empty array is still hashed, unlike an empty string in
        // digestString.
        if (message == null) {
            return "";
        }
        MessageDigest messageDigest;
        try {
            // Any failure, including an unknown algorithm name, returns "" rather than a partial
            // digest.
            messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            messageDigest.update(message);
        } catch (Exception e) {
            return "";
        }
        return NetworkUtils.toHex(messageDigest.digest());
    }
}
