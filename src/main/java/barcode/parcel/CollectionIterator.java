/*
 * Iterates a zzbs list by index and fails fast. The constructor snapshots zzbs.zza as the expected
 * counter and starts at list.zze(). next() reads through the subclass's get and steps on with zzf.
 * remove() deletes the entry last returned. Both first compare the counter and throw
 * ConcurrentModificationException on any change not made through this iterator.
 */
package barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode.zzbs;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class CollectionIterator implements Iterator {
    public final zzbs list;
    public int expectedModCount;
    public int nextIndex;
    public int lastReturned;

    public CollectionIterator(zzbs backingList, IteratorToken token) {
        this.list = backingList;
        this.expectedModCount = zzbs.zza(list);
        this.nextIndex = list.zze();
        this.lastReturned = -1;
    }

    public abstract Object get(int i);

    @Override
    public final void remove() {
        checkForComodification();
        Preconditions.checkState(this.lastReturned >= 0, "no calls to next() since the last call to remove()");
        // Raised by 32 so the iterator's own removal is not taken for an outside change at the
        // next check.
        this.expectedModCount += 32;
        this.list.remove(zzbs.zzg(this.list, this.lastReturned));
        this.nextIndex--;
        // Reset to -1 so that a second remove() without a next() in between fails the lastReturned
        // check.
        this.lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        checkForComodification();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.lastReturned = this.nextIndex;
        Object e = get(this.nextIndex);
        this.nextIndex = this.list.zzf(this.nextIndex);
        return e;
    }

    public final void checkForComodification() {
        if (zzbs.zza(this.list) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
