package app.barcode.aidls.scanner;

/**
 * Marks the objects that check a field's values; the message info lists them next to the fields
 * they check.
 */
public interface ProtoVerifier {
    ProtoVerifier INSTANCE = new ProtoVerifier() {
    };
}
