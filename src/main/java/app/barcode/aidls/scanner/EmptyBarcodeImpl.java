/*
 * Memberless MessageMarker implementation that adds no state or behavior of its own.
 */
package app.barcode.aidls.scanner;

public final class EmptyBarcodeImpl implements MessageMarker {
}
