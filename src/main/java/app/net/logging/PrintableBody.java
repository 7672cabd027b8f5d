/*
 * Decides whether buffered bytes look like text by sampling their start; both interceptors reach
 * it through the static Companion field.
 */
package app.net.logging;

import java.io.EOFException;

import okio.Buffer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrintableBody {
    public static final Checker Companion = new Checker(null);

    public static final class Checker {
        public Checker() {
        }

        public Checker(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Looks at up to 16 code points from the first 64 bytes and rejects control characters other than whitespace.
        public final boolean isPrintable(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                // copyTo leaves the caller's buffer unchanged; at most 64 bytes are sampled, so a
                // 10-byte buffer copies 10 and a 500-byte one copies 64.
                buffer.copyTo(prefix, 0, buffer.size() < 64 ? buffer.size() : 64);
                for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                    int readUtf8CodePoint = prefix.readUtf8CodePoint();
                    if (Character.isISOControl(readUtf8CodePoint) && !Character.isWhitespace(readUtf8CodePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (EOFException ignored) {
                // A multi-byte character cut off at the end of the sample makes readUtf8CodePoint
                // throw EOFException, which counts as not printable.
                return false;
            }
        }
    }
}
