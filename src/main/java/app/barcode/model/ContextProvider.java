package app.barcode.model;

/**
 * Marks the builder constructors that the messages of this package use.
 */
public final class ContextProvider {
    private ContextProvider() {
    }
}
