// Stands in for the Play services internal immutable list (com.google.android.gms.internal.common.zzag).
package com.google.android.gms.internal.common;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class zzag<E> extends AbstractList<E> {
    private final List<E> items;

    @SafeVarargs
    public zzag(E... items) {
        this.items = Arrays.asList(items.clone());
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
