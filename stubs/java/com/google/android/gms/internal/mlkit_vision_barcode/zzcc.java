// Stands in for ML Kit's immutable map (com.google.android.gms.internal.mlkit_vision_barcode.zzcc).
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class zzcc<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> entries;

    public zzcc(Map<K, V> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
