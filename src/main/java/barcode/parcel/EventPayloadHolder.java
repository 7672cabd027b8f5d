/*
 * An empty final class with no fields, constructors or methods declared.
 */
package barcode.parcel;

public final class EventPayloadHolder {
}
