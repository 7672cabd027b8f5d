package cn.jiguang.verifysdk.core;

/** Cache of the last results of a channel, by key, with a freshness check. */
public interface CacheStore<T> {
    Object get(String key);

    void put(String key, Object value);

    T find(String key);

    boolean isFresh(T item);

    void clear();

    /** How long an entry stays usable, in milliseconds. */
    default long getTtl() {
        return 120 * 1000L;
    }
}
