/*
 * Growable array of non-null elements. add checks the element, ensureCapacity makes room, and then
 * the element is stored at index size.
 */
package app.rpc.support;

import java.util.Arrays;

public class ImmutableArrayBuilder<E> extends ImmutableCollectionBase<E> {
    /**
     * When set, the next ensureCapacity copies contents even if no growth is needed, so a shared
     * array isn't written through; it is cleared after any copy.
     */
    public boolean forceCopy;
    public Object[] contents;

    public int size;

    /**
     * Storage starts at four slots.
     */
    public ImmutableArrayBuilder(int initialCapacity) {
        this.contents = new Object[4];
        this.size = 0;
    }

    public final ImmutableArrayBuilder<E> add(E element) {
        // throw null raises NullPointerException, so a null is rejected before size changes.
        if (element == null) {
            throw null;
        }
        ensureCapacity(this.size + 1);
        contents[size++] = element;
        return this;
    }

    public final void ensureCapacity(int minCapacity) {
        int length = contents.length;
        if (length < minCapacity) {
            // Grows by about half plus one: length 4 needing 5 gives 4+2+1=7. If that is still
            // short, it rounds up to a power of two: length 4 needing 20 gives
            // highestOneBit(19)<<1=32.
            int newCapacity = length + (length >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            // A negative capacity means int overflow, so it is clamped to Integer.MAX_VALUE.
            contents = Arrays.copyOf(contents, newCapacity < 0 ? Integer.MAX_VALUE : newCapacity);
        } else if (forceCopy) {
            contents = contents.clone();
        } else {
            return;
        }
        forceCopy = false;
    }
}
