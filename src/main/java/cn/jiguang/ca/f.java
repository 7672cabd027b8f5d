package cn.jiguang.ca;

import app.util.codec.ByteStringDecoder;

/**
 * Exception carrying an error code
 */
public class f extends Exception {
    public final int a;

    public f(int code, String message) {
        super(message);
        this.a = code;
    }

    public int a() {
        return a;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + a
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + getLocalizedMessage();
    }
}
