// Stands in for ML Kit's bundled protobuf ByteString (com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb):
// an immutable run of bytes.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Arrays;

public final class zzdb {
    /** The empty byte string. */
    public static final zzdb zzb = new zzdb(new byte[0]);

    private final byte[] bytes;

    private zzdb(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzdb && Arrays.equals(bytes, ((zzdb) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
