/*
 * Reads and writes flags in the shared KeyValueStore. The instance getters read a boolean and an
 * int under fixed keys, returning false and 0 when nothing is stored. The Companion writes and
 * reads one more boolean under a key from ByteStringDecoder.
 */
package app.core.lifecycle;

import app.util.codec.ByteStringDecoder;
import app.core.feature.store.KeyValueStore;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FlagController {
    private static final String KEY_PENDING = "flag_pending";
    private static final String KEY_COUNT = "flag_count";

    /** True while a splash ad is still being shown elsewhere. */
    public boolean isPending() {
        return KeyValueStore.INSTANCE.getBoolean(KEY_PENDING, false);
    }

    /** How many splash ads may still be shown; -1 when none may. */
    public int getCount() {
        return KeyValueStore.INSTANCE.getInt(KEY_COUNT, 0);
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Uses the same decoded key as isEnabled, so isEnabled returns what was last stored here.
         */
        public final void setEnabled(boolean enabled) {
            KeyValueStore.INSTANCE.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        }

        public final boolean isEnabled() {
            return KeyValueStore.INSTANCE.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
    }
}
