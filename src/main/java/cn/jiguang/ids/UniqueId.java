/*
 * Wraps a UUID as an identifier that compares by value; the no-argument constructor, or a null
 * argument, draws a random UUID.
 */
package cn.jiguang.ids;

import java.util.UUID;

import app.util.codec.text.StringDecoder;

public final class UniqueId {
    public final UUID uuid;
    public static final UniqueId NIL = new UniqueId(new UUID(0, 0));

    public UniqueId() {
        this(null);
    }

    public UniqueId(UUID uuid) {
        super();
        this.uuid = uuid == null ? UUID.randomUUID() : uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Requires exactly this class, then compares the UUIDs. compareTo returns 0 only when both
        // 64-bit halves match.
        return obj != null && UniqueId.class == obj.getClass()
                && uuid.compareTo(((UniqueId) obj).uuid) == 0;
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        // Removes every occurrence of one decoded string from the standard UUID text.
        return uuid.toString().replace(StringDecoder.decode(new byte[]{-9}, new byte[]{-38, -12}), "");
    }
}
