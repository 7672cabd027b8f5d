package barcode.parcel;

/**
 * Marks the {@link CollectionIterator} constructor that its subclasses use.
 */
public final class IteratorToken {
    private IteratorToken() {
    }
}
