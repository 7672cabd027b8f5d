/*
 * Keeps one shared CrashReporter whose methods store and read a boolean in PreferenceStore under a
 * key produced by StringDecoder: setEnabled writes the given value, enable writes true, and
 * isEnabled reads it back.
 */
package app.preview;

import app.storage.PreferenceStore;
import app.util.codec.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AgreementHelper {
    public static final CrashReporter instance;

    public static final class CrashReporter {
        public CrashReporter() {
        }

        public CrashReporter(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void setEnabled(boolean z) {
            PreferenceStore.instance.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        }

        /**
         * Passes false as the default, so a flag that was never written reads as disabled.
         */
        public final boolean isEnabled() {
            return PreferenceStore.instance.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }

        public final void enable() {
            PreferenceStore.instance.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        instance = new CrashReporter(null);
    }
}
