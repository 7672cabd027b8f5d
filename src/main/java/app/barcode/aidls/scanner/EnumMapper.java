package app.barcode.aidls.scanner;

/**
 * Marks the classes that map enum numbers to values.
 */
public interface EnumMapper {
}
