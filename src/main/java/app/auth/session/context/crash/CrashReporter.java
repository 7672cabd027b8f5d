package app.auth.session.context.crash;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util.codec.ByteStringDecoder;

/**
 * Immutable value holding an id, a {@link ContextProvider}, a name and a tag.
 */
public final class CrashReporter {

    public final int id;

    public final ContextProvider provider;

    public final String name;

    public final String tag;

    /**
     * Rejects a null provider, name or tag.
     */
    public CrashReporter(int id, ContextProvider provider, String name, String tag) {
        Intrinsics.checkNotNull(provider, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNull(name, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNull(tag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        this.id = id;
        this.provider = provider;
        this.name = name;
        this.tag = tag;
    }

    /**
     * Default-arguments constructor: bit 0x04 of the mask replaces the name with an empty string.
     */
    public CrashReporter(int id, ContextProvider provider, String name, String tag, int mask, DefaultConstructorMarker marker) {
        this(id, provider, (mask & 0x04) != 0? "" : name, tag);
    }

    /**
     * Equal by the field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CrashReporter)) {
            return false;
        }

        // Need the CrashReporter
        CrashReporter another = (CrashReporter) o;

        // Compare the id
        if (id != another.id) {
            return false;
        }

        // Compare the provider
        if (!Intrinsics.areEqual(provider, another.provider)) {
            return false;
        }

        // Compare the name
        if (!Intrinsics.areEqual(name, another.name)) {
            return false;
        }

        // Compare the tag
        if (!Intrinsics.areEqual(tag, another.tag)) {
            return false;
        }

        return true;
    }

    /**
     * Build the hash code by the field.
     */
    @Override
    public int hashCode() {
        int result;

        // Build
        result = id;
        result = 31 * result + provider.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + tag.hashCode();

        return result;
    }

    /**
     * Print the fields of this object.
     */
    @Override
    public String toString() {
        StringBuilder builder;

        // Build
        builder = new StringBuilder();
        builder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(id);
        builder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(provider);
        builder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(name);
        builder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(tag);
        builder.append(")");

        return builder.toString();
    }

}
