package app.lyrics.json;

import java.util.List;

import app.util.codec.ByteStringDecoder;
import app.net.sync.util.Entry;

import u92eu924u924u94du94du930u935.u937u924u930u92eu924u94du94d.u937u937u93eu92eu94du947u936u924u930.u937u936u924_2;

public final class EntryList {
    public final List<Entry> entries;

    public EntryList(List<Entry> entries) {
        u937u936u924_2.षेवषशष(entries, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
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

        return u937u936u924_2.शरे्त(entries, entryList.entries);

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
