// Stands in for ML Kit's bundled protobuf UninitializedMessageException
// (com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzgo).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public class zzgo extends RuntimeException {
    public zzgo(Object message) {
        super("Message was missing required fields: " + message.getClass().getName());
    }
}
