package app.barcode.aidls.scanner;

/**
 * The extensions known while parsing. Messages here name no extensions of their own, so parsing
 * only ever needs the empty registry.
 */
public final class ExtensionRegistry {
    private static final ExtensionRegistry EMPTY = new ExtensionRegistry();

    private ExtensionRegistry() {
    }

    public static ExtensionRegistry getEmptyRegistry() {
        return EMPTY;
    }
}
