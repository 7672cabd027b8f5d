// Stands in for ML Kit's bundled protobuf WireFormat.JavaType
// (com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhg).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public enum zzhg {
    INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE
}
