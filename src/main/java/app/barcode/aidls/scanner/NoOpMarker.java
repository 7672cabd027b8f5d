/*
 * Marker type that implements SafeMarker and adds no members or behavior.
 */
package app.barcode.aidls.scanner;

public final class NoOpMarker implements SafeMarker {}
