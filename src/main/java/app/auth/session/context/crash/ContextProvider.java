package app.auth.session.context.crash;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util.codec.ByteStringDecoder;

/**
 * Immutable value holding a code, a kind, a name and a time value; used by {@link CrashReporter}.
 */
public final class ContextProvider {

    public final int code;

    public final int kind;

    public final String name;

    public final long timeout;

    /**
     * Rejects a null name.
     */
    public ContextProvider(int code, int kind, String name, long timeout) {
        // Check
        Intrinsics.checkNotNull(name, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Initialize
        this.code = code;
        this.kind = kind;
        this.name = name;
        this.timeout = timeout;
    }

    /**
     * Default-arguments constructor: mask bits 0x01, 0x04 and 0x08 replace code, name and timeout
     * with 0, an empty string and 0L.
     */
    public ContextProvider(int code, int kind, String name, long timeout, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0? 0 : code,
                kind,
                (mask & 0x04) != 0? "" : name,
                (mask & 0x08) != 0? 0L : timeout);
    }

    /**
     * This object can be equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ContextProvider)) {
            return false;
        }

        // Ok, ContextProvider
        ContextProvider another = (ContextProvider) o;

        // Code should be equal
        if (code != another.code) {
            return false;
        }

        // Kind should be equal
        if (kind != another.kind) {
            return false;
        }

        // Name should be equal
        if (!Intrinsics.areEqual(name, another.name)) {
            return false;
        }

        // Time should be equal
        if (timeout != another.timeout) {
            return false;
        }

        // At the end
        return true;
    }

    /**
     * Get the hash code with each fields
     */
    @Override
    public int hashCode() {
        int result;

        result = code;
        result = 31 * result + kind;
        result = 31 * result + name.hashCode();
        result = 31 * result + Long.hashCode(timeout);

        return result;
    }

    /**
     * Print the fields of this object.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(code)
                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(kind)
                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(name)
                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(timeout)
                .append(")")
                .toString();
    }

}
