/*
 * Iterator base class: next returns computeNext() and remove always throws
 * UnsupportedOperationException.
 */
package app.barcode.aidls.scanner;

public abstract class ReadOnlyIterator implements ReadIterator {
    @Override
    public final Object next() {
        return computeNext();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
