package app.auth.signin.common.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode.zzbs;

import barcode.parcel.CollectionIterator;

/**
 * Walks the values of a compact map in index order.
 */
public final class EntryIterator extends CollectionIterator {
    public final zzbs map;

    public EntryIterator(zzbs map) {
        super(map, null);
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        return map.valueAt(index);
    }
}
