/*
 * A plain record of six public fields plus a counter g that starts at 0. toString prints a, b, e,
 * f and g for logging and leaves out c and d.
 */
package cn.jiguang.af;

import app.util.codec.ByteStringDecoder;

public class d {
    public int a;
    public String b;
    public int c;
    public boolean d;
    public String e;
    public String f;

    public int g = 0;

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + a +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + b + '\'' +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e + '\'' +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + f + '\'' +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + g +
                "'}";
    }
}
