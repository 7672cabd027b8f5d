/*
 * Holds one shared Setter whose setValue stores a boolean in the crash reporter's key-value data,
 * under a key produced by ByteStringDecoder.
 */
package app.home.ui;

import app.main.ui.report.CrashReporter;
import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreferenceHolder {
    public static final Setter setter = new Setter(null);

    public static final class Setter {
        public Setter() {
        }

        public Setter(DefaultConstructorMarker constructorMarker) {
            // The marker argument is unused; this constructor only delegates.
            this();
        }

        public final void setValue(boolean value) {
            CrashReporter.instance
                .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
        }
    }
}
