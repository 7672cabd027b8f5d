/*
 * Empty final class with no members, which cannot be subclassed.
 */
package app.barcode.aidls.scanner;

public final class ScanHolder {}
