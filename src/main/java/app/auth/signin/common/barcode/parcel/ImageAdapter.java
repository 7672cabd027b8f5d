/*
 * Presents the values of a zzbs as a Collection view, with size and clear passed straight to the
 * backing object, so clearing the view clears that object.
 */
package app.auth.signin.common.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode.zzbs;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class ImageAdapter
extends AbstractCollection
{
    public final zzbs delegate;

    public ImageAdapter(zzbs backingMap)
    {
        super();
        this.delegate = backingMap;
    }

    @Override
    public final void clear()
    {
        this.delegate.clear();
    }

    @Override
    public final Iterator iterator()
    {
        zzbs backingMap = this.delegate;
        Map map = backingMap.zzl();
        if (map != null)
        {
            // When zzl yields a Map, iteration runs over that map's values; otherwise an
            // EntryIterator walks the backing object directly.
            return map.values().iterator();
        }
        return new EntryIterator(backingMap);
    }

    @Override
    public final int size()
    {
        return this.delegate.size();
    }
}
