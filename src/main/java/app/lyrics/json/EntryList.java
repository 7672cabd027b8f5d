/*
 * Holds a list of Entry objects in a final field and bases equals and hashCode on that list, so
 * two instances holding equal lists compare equal and hash alike.
 */
package app.lyrics.json;

import java.util.List;

import app.util.codec.ByteStringDecoder;
import app.net.sync.util.Entry;

import kotlin.jvm.internal.Intrinsics;

public final class EntryList {
    public final List<Entry> entries;

    public EntryList(List<Entry> entries) {
        // Kotlin's null check throws on a null list, so every constructed instance holds a
        // non-null entries list.
        Intrinsics.checkNotNullParameter(entries, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        this.entries = entries;
    }

    public final List<Entry> getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EntryList)) return false;

        EntryList entryList = (EntryList) obj;

        return Intrinsics.areEqual(entries, entryList.entries);

    }

    @Override
    public int hashCode() {
        return entries != null ? entries.hashCode() : 0;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) +
                entries +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
