/*
 * Reports whether external storage is available by comparing Environment.getExternalStorageState()
 * with a decoded state name using the null-tolerant Intrinsics.areEqual; CacheDirs uses this to
 * choose external or internal directories.
 */
package app.cache.disk;

import android.os.Environment;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StorageState {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final boolean isMounted() {
            return Intrinsics.areEqual((Object) ByteStringDecoder.decode(new byte[]{}, new byte[]{}), (Object) Environment.getExternalStorageState());
        }
    }
}
