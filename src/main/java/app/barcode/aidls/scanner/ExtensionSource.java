package app.barcode.aidls.scanner;

/**
 * Where the extensions known while reading come from.
 */
public interface ExtensionSource {
}
