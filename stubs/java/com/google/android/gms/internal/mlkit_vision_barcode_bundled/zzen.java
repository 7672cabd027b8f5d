// Stands in for ML Kit's bundled protobuf InvalidProtocolBufferException
// (com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.io.IOException;

public class zzen extends IOException {
    public zzen(String message) {
        super(message);
    }

    /** The input was not valid protocol buffer data. */
    public static zzen zzc() {
        return new zzen("Protocol message had invalid UTF-8 or was malformed.");
    }
}
