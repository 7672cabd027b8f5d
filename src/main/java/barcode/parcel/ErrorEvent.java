package barcode.parcel;

/**
 * A logged record that its encoder writes field by field.
 */
public final class ErrorEvent {
}
