/*
 * Wraps a long bit set; add ORs bits in place and returns this for chaining.
 */
package app.http.client;

public class CachePrefix {
    public long flags;
    public static final CachePrefix EMPTY = empty();

    public CachePrefix(long flags) {
        this.flags = flags;
    }

    public static CachePrefix empty() {
        return createEmpty();
    }

    /**
     * 创建一个空的 CachePrefix
     */
    public static CachePrefix createEmpty() {
        return new CachePrefix(0);
    }

    public CachePrefix add(int flag) {
        flags |= flag;
        return this;
    }

    public boolean hasFlag(int flag) {
        // True only if every bit of flag is set: with flags 5, hasFlag(1) is true and hasFlag(3)
        // is false.
        return (flags & flag) == flag;
    }


}
