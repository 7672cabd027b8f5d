package app.security.reflect.detect;

/** Hidden strings of the root check, as encoded bytes for NibbleSwapper (kept as they stand). */
public final class EncodedStrings {
    public static final byte[] ROOT_CLASS_NAME = {};
    public static final byte[] STACK_MARKER = {};
}
