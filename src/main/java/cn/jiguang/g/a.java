package cn.jiguang.g;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.prefs.ConfigItem;

/**
 * The core's setting keys under their short names: each factory gives a {@link ConfigItem} (name, group, default)
 * read and written through {@link b} ({@code cn.jiguang.prefs.PrefsHelper}).
 */
public class a<T> extends ConfigItem<T> {

    public a(String key, String tag, T value) {
        super(key, tag, value);
    }

    /** The value to save; returns this item. */
    public a<T> a(T value) {
        setValue(value);
        return this;
    }

    // device identity
    public static a<String> a() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // stored long (server time offset base)
    public static a<Long> d() {
        return new a<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    // stored string
    public static a<String> e() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // secondary id
    public static a<String> g() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // secondary id fallback
    public static a<String> h() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // int setting
    public static a<Integer> i() {
        return new a<Integer>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    // local time of the last server time
    public static a<Long> j() {
        return new a<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    // last server time
    public static a<Long> k() {
        return new a<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    // meta string
    public static a<String> l() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // meta long
    public static a<Long> m() {
        return new a<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    // meta int
    public static a<Integer> n() {
        return new a<Integer>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    // stored string (read directly)
    public static a<String> o() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // stored string
    public static a<String> p() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // long connection allowed
    public static a<Boolean> q() {
        return new a<Boolean>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    // cached value of the current check
    public static a<String> z() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // time of the last report window
    public static a<Long> A() {
        return new a<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    // time of the latest report
    public static a<Long> B() {
        return new a<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    // report window expiry
    public static a<Long> C() {
        return new a<Long>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    // report window enabled
    public static a<Boolean> D() {
        return new a<Boolean>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    // connection stopped by the app
    public static a<Boolean> E() {
        return new a<Boolean>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    // previous value of the current check
    public static a<String> G() {
        return new a<String>(defaultPrefix, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

}
