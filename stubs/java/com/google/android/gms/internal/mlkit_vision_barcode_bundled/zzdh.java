// Stands in for ML Kit's bundled protobuf CodedOutputStream.OutOfSpaceException
// (com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdh).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.io.IOException;

public class zzdh extends IOException {
    public zzdh(String message) {
        super(message);
    }
}
