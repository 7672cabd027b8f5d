/*
 * Holds Long values in an in-memory HashMap behind a lazily created singleton. Each method builds
 * its key from the name, a decoded separator and the int, in that order. put, remove and contains
 * create a new map if the field is null. get instead returns 0 when the map is null, and otherwise
 * the stored value, or null for a missing key.
 */
package cn.jiguang.verifysdk.core.env;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class LongCache {
    public static LongCache sInstance;
    public Map<String, Long> cache = new HashMap();

    public static LongCache getInstance() {
        if (sInstance == null) {
            sInstance = new LongCache();
        }
        return sInstance;
    }

    public Long get(String str, int i) {
        if (this.cache == null) {
            return Long.valueOf(0);
        }
        // String.valueOf turns a null name into "null". For example, name "op" with i = 3 gives
        // "op", the separator, then "3".
        return this.cache.get(new StringBuilder(String.valueOf(str)).append(ByteStringDecoder.decode(new byte[]{-69}, new byte[]{})).append(i).toString());
    }

    public void put(String str, int i, Long l) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        this.cache.put(new StringBuilder(String.valueOf(str)).append(ByteStringDecoder.decode(new byte[]{-32}, new byte[]{-65, 75})).append(i).toString(), l);
    }

    public void remove(String str, int i) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        this.cache.remove(new StringBuilder(String.valueOf(str)).append(ByteStringDecoder.decode(new byte[]{-58}, new byte[]{-103, 53})).append(i).toString());
    }

    public boolean contains(String str, int i) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        return this.cache.containsKey(new StringBuilder(String.valueOf(str)).append(ByteStringDecoder.decode(new byte[]{-119}, new byte[]{-42, 85})).append(i).toString());
    }
}
