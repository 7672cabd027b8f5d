/*
 * Pairs a public string with a public integer-to-integer map, which starts empty, and prints both
 * in toString.
 */
package cn.jiguang.af;

import java.util.HashMap;

import app.util.codec.ByteStringDecoder;

public class b {
    public String a;
    public HashMap<Integer, Integer> b = new HashMap<>();

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + a +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + b;
    }
}
