/*
 * Exposes typed getters and setters on one shared Prefs instance, and each of them forwards to
 * put, get or remove on CrashReporter.INSTANCE. The key for each call comes from
 * ByteStringDecoder.decode at call time. Nothing is cached here, so every read reflects the
 * store's current contents.
 */
package app.privacy;

import app.util.codec.ByteStringDecoder;
import app.mine.common.storage.CrashReporter;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Preference accessors; every read and write goes through the shared key-value store. */
public final class AppPrefs {

    /**
     * Built through the marker constructor, which only chains to the no-argument one, so both
     * constructors give the same stateless object.
     */
    public static final Prefs INSTANCE = new Prefs(null);

    public static final class Prefs {

        public Prefs() { }

        public Prefs(DefaultConstructorMarker marker) {
            this();
        }

        public long getLongValue() {
            return CrashReporter.INSTANCE.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        }

        public void setLongValue(long v) {
            CrashReporter.INSTANCE.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), v);
        }

        public void setInt(int i) {
            CrashReporter.INSTANCE.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i);
        }

        public void setLong(long l) {
            CrashReporter.INSTANCE.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), l);
        }

        public long getLong() {
            return CrashReporter.INSTANCE.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        }

        public int removeInt() {
            return CrashReporter.INSTANCE.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public int getInt() {
            // Returns -1 when nothing is stored, unlike the long readers, whose default is 0.
            return CrashReporter.INSTANCE.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        }

        public void setFlag() {
            CrashReporter.INSTANCE.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }
    }
}
