package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhf;

/**
 * An extension field: the message it extends, its number and type, and the value it has when
 * unset.
 */
public final class ProtoParser {
    public final Placeholder<?, ?> containingDefaultInstance;
    public final Object defaultValue;
    public final Placeholder<?, ?> messageDefaultInstance;
    public final EnumVerifier enumVerifier;
    public final int number;
    public final zzhf type;
    public final Class<?> singularType;

    public ProtoParser(Placeholder<?, ?> containingDefaultInstance, Object defaultValue,
            Placeholder<?, ?> messageDefaultInstance, EnumVerifier enumVerifier, int number, zzhf type,
            Class<?> singularType) {
        if (containingDefaultInstance == null) {
            throw new IllegalArgumentException("Null containingTypeDefaultInstance");
        }
        if (type == zzhf.MESSAGE && messageDefaultInstance == null) {
            throw new IllegalArgumentException("Null messageDefaultInstance");
        }
        this.containingDefaultInstance = containingDefaultInstance;
        this.defaultValue = defaultValue;
        this.messageDefaultInstance = messageDefaultInstance;
        this.enumVerifier = enumVerifier;
        this.number = number;
        this.type = type;
        this.singularType = singularType;
    }
}
