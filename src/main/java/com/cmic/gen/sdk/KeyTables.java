/*
 * Holds string constants, each computed once at class initialization by ByteStringDecoder.decode
 * from a pair of byte arrays.
 */
package com.cmic.gen.sdk;

import app.util.codec.ByteStringDecoder;

public class KeyTables {

    // 由字节数组解码得到的字符串数组
    public static String[] keyNames = {ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})};

    /**
     * Its two fields, like keyNames, are not final, so any code can reassign them and every later
     * reader sees the new value.
     */
    public static final class Keys {

        // 由字节数组解码得到的字符串
        public static String primaryKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        // 由字节数组解码得到的字符串
        public static String secondaryKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
