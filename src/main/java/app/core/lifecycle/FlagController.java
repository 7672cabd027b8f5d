package app.core.lifecycle;

import app.util.codec.ByteStringDecoder;
import app.core.feature.store.KeyValueStore;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FlagController {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void setEnabled(boolean enabled) {
            KeyValueStore.INSTANCE.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        }

        public final boolean isEnabled() {
            return KeyValueStore.INSTANCE.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
    }
}
