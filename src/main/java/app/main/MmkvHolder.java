/*
 * Holds one shared MMKV instance, the default store, created when the class first loads.
 */
package app.main;

import com.tencent.mmkv.MMKV;

public final class MmkvHolder {
    public static MMKV kv;

    static {
        new Init();
        kv = MMKV.defaultMMKV();
    }

    public static final class Init {
    }
}
