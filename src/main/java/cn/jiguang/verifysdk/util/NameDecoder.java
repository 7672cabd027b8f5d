package cn.jiguang.verifysdk.util;

import java.nio.charset.StandardCharsets;

/** Decoder of the SDK's hidden class and method names: gives the bytes back as text. */
public class NameDecoder {
    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
