// Stands in for ML Kit's compact hash map (com.google.android.gms.internal.mlkit_vision_barcode.zzbs):
// entries live in index order, a removal moves the last entry into the freed slot, and every
// structural change raises the change count by 32.
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class zzbs extends AbstractMap<Object, Object> {
    private final List<Object> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private int changes;

    /** The change count. */
    public static int zza(zzbs map) {
        return map.changes;
    }

    /** The key at an index. */
    public static Object zzg(zzbs map, int index) {
        return map.keys.get(index);
    }

    /** The value at an index. */
    public final Object valueAt(int index) {
        return values.get(index);
    }

    /** The first index, or -1 when empty. */
    public final int zze() {
        return keys.isEmpty() ? -1 : 0;
    }

    /** The index after the given one, or -1 at the end. */
    public final int zzf(int index) {
        return index + 1 < keys.size() ? index + 1 : -1;
    }

    /** The map this one delegates to once grown out of its compact form; never here. */
    public final Map<Object, Object> zzl() {
        return null;
    }

    @Override
    public Object put(Object key, Object value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        changes += 32;
        return null;
    }

    @Override
    public Object get(Object key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : values.get(index);
    }

    @Override
    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    @Override
    public Object remove(Object key) {
        int index = keys.indexOf(key);
        if (index < 0) {
            return null;
        }
        Object old = values.get(index);
        int last = keys.size() - 1;
        keys.set(index, keys.get(last));
        values.set(index, values.get(last));
        keys.remove(last);
        values.remove(last);
        changes += 32;
        return old;
    }

    @Override
    public void clear() {
        if (!keys.isEmpty()) {
            keys.clear();
            values.clear();
            changes += 32;
        }
    }

    @Override
    public int size() {
        return keys.size();
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        Set<Map.Entry<Object, Object>> entries = new LinkedHashSet<>();
        for (int i = 0; i < keys.size(); i++) {
            entries.add(new SimpleImmutableEntry<>(keys.get(i), values.get(i)));
        }
        return entries;
    }
}
