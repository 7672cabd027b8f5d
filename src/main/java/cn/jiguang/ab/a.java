/*
 * Holds two strings, an int and a long. Each value is set through a chained setter that returns
 * the same instance, so calls can be strung together, and is read back through a getter with the
 * same letter; toString renders all four values.
 */
package cn.jiguang.ab;

import app.util.codec.text.StringDecoder;

public class a {
    public String a;
    public String b;
    public int c;
    public long d;

    /**
     * The overloads of a are chosen by argument type: a(5) sets c, a(5L) sets d and a("x") sets
     * the string field a. Each returns this for chaining.
     */
    public a a(int count) {
        this.c = count;
        return this;
    }

    public a a(long time) {
        this.d = time;
        return this;
    }
    
    public a a(String key) {
        this.a = key;
        return this;
    }
    
    public String a() {
        return a;
    }

    public a b(String value) {
        this.b = value;
        return this;
    }

    public String b() {
        return b;
    }

    public int c() {
        return c;
    }
    
    public long d() {
        return d;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(a);
        builder.append("'");
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(b);
        builder.append("'");
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(c);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(d);
        builder.append("\n}");
        return builder.toString();
    }
}
