package cn.jiguang.action3;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives back the bytes it is handed as a String, as they stand. */
public final class ByteDecoder {
    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
