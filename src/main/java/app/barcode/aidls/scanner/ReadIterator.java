package app.barcode.aidls.scanner;

import java.util.Iterator;

/**
 * An iterator whose elements are computed one at a time.
 */
public interface ReadIterator extends Iterator<Object> {
    Object computeNext();
}
