/*
 * Empty class with no fields, constructors or methods.
 */
package app.barcode.aidls.scanner;

public class PlaceholderHolder {}
