/*
 * Eleven decode calls run once, when the class is first initialized, and their results are
 * discarded. The class also exposes the static flag isReady through a static getter. Calling
 * isReady() is enough to trigger that initialization.
 */
package app.base.core.privacy.data;

/**
 * 类加载时解码若干字符串
 */
public final class DecodeWarmup {
    /**
     * The field is public and non-final, so any code can assign it. Until something does, it holds
     * Java's default of false.
     */
    public static boolean isReady;

    static {
        // Only the side effect of the call matters here, because the returned value is not kept.
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 返回 isReady 标志
     */
    public static final boolean isReady() {
        // The getter only reads the field and never changes it.
        return isReady;
    }
}
