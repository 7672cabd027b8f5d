// Stands in for ML Kit's bundled protobuf WireFormat.FieldType
// (com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhf): each type with its Java type.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public enum zzhf {
    DOUBLE(zzhg.DOUBLE), FLOAT(zzhg.FLOAT), INT64(zzhg.LONG), UINT64(zzhg.LONG), INT32(zzhg.INT),
    FIXED64(zzhg.LONG), FIXED32(zzhg.INT), BOOL(zzhg.BOOLEAN), STRING(zzhg.STRING), GROUP(zzhg.MESSAGE),
    MESSAGE(zzhg.MESSAGE), BYTES(zzhg.BYTE_STRING), UINT32(zzhg.INT), ENUM(zzhg.ENUM), SFIXED32(zzhg.INT),
    SFIXED64(zzhg.LONG), SINT32(zzhg.INT), SINT64(zzhg.LONG);

    private final zzhg javaType;

    zzhf(zzhg javaType) {
        this.javaType = javaType;
    }

    /** The Java type of the field's values. */
    public final zzhg zza() {
        return javaType;
    }
}
