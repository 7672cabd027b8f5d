/*
 * Mutable holder for a text key a, a text value b, an int h that reads -1 until set, an index i
 * that also starts at -1, a non-negative count d, a timestamp e whose presence is flagged by g, a
 * flag f and a map c of extra values. The setters are plain assignments except a(long), which also
 * raises g, and c(int), which validates its argument. The String constructor starts d at zero and
 * both flags false.
 */
package cn.jiguang.an;

import java.util.HashMap;
import java.util.Map;

import lib.app.util.codec.StringDecoder;

public class b {
    public String b;
    /**
     * -1 stands for "not set" until a(int) assigns a value; b() returns it unchanged.
     */
    public int h = -1;;
    public long e;
    public boolean g;
    public int i = -1;
    public String a;
    public Map<String, Object> c;
    public int d;
    public boolean f;

    public b() {
        this.c = new HashMap<>();
    }

    public b(String t) {
        this.a = t;
        this.d = 0;
        this.f = false;
        this.g = false;
        this.c = new HashMap<>();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public b a(boolean flag){
        this.f = flag;
        return this;
    }

    public String a() {
        return this.b;
    }

    public void a(int n) {
        this.h = n;
    }

    /**
     * g records that e holds a real timestamp, because a zero e alone cannot tell "unset" from a
     * value.
     */
    public void a(long ts) {
        this.g = true;
        this.e = ts;
    }

    public void a(String text) {
        this.b = text;
    }

    /**
     * Stores the caller's map itself, so later changes made by the caller show through c; passing
     * null replaces the empty map built by the constructors.
     */
    public void a(Map<String, Object> param) {
        this.c = param;
    }

    public int b() {
        return this.h;
    }

    public void b(final int index) {
        this.i = index;
    }

    /**
     * A negative count throws before d is touched, so d keeps its old value; zero is accepted.
     */
    public void c(int retry) {
        if(retry < 0){
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.d = retry;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.b + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.h + '}';
    }
}
