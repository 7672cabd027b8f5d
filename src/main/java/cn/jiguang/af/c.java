/*
 * A value object with key a, content b and type c, plus two intents and extra fields. Equality and
 * hash code depend only on a, so two instances with the same key count as one in sets or map keys,
 * whatever their other fields hold.
 */
package cn.jiguang.af;

import android.content.Intent;

import app.util.codec.ByteStringDecoder;

public class c {
    public String d;
    public Intent e;
    public Intent f;
    public String h;
    public int i;
    public int g = 0;
    public int j = 0;
    public String a;
    public String b;
    public int c;

    public c() {
    }

    /**
     * Only a, b and c are set here; the other fields keep their defaults of null or 0.
     */
    public c(String key, String content, int type) {
        this.a = key;
        this.b = content;
        this.c = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means an instance never equals an instance of a subclass.
        if (o == null || c.class != o.getClass()) return false;

        c that = (c) o;
        // Two instances whose keys are both null are equal.
        return a != null ? a.equals(that.a) : that.a == null;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which stays consistent with equals treating null keys as equal.
        return a != null ? a.hashCode() : 0;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + a + '\'' +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + b + '\'' +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + c +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + d + '\'' +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + f +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + g +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + h +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + i +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + j +
                '}';
    }
}
