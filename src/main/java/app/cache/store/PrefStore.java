package app.cache.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.codec.ByteStringDecoder;

public final class PrefStore
{
    public final SharedPreferences prefs;

    public PrefStore(Context context)
    {
        this.prefs = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public static class Entry
    {
        public String prefix;
        public String name;
        public int version;

        public Entry(String prefix, String name, int version)
        {
            this.prefix = prefix;
            this.name = name;
            this.version = version;
        }

        public Entry(CacheRecord record)
        {
            this.prefix = record.url;
            this.name = PackageDataFactory.encode(record);
            this.version = record.version;
        }

        public static String keyOf(Entry entry)
        {
            return entry.toKey();
        }

        public final String toKey()
        {
            return prefix + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + name
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + version;
        }
    }

    public static PrefStore instance;
    
    public static PrefStore getInstance(Context context)
    {
        if (instance == null) {
            synchronized (PrefStore.class) {
                if (instance == null) {
                    instance = new PrefStore(context);
                }
            }
        }
        return instance;
    }

    public synchronized void put(Entry entry)
    {
        String key = Entry.keyOf(entry);
        if (contains(key)) return;
        prefs.edit().putString(key, key).apply();
    }
    
    /** Like put, but written at once. */
    public synchronized void saveEntry(Entry entry)
    {
        String key = Entry.keyOf(entry);
        if (contains(key)) return;
        prefs.edit().putString(key, key).commit();
    }

    public boolean contains(String s)
    {
        return prefs.contains(s);
    }

    public synchronized boolean isNew(Entry entry)
    {
        if (entry == null) return false;
        return !contains(Entry.keyOf(entry));
    }

    public synchronized void remove(Entry entry)
    {
        prefs.edit().remove(Entry.keyOf(entry)).apply();
    }

    public static Entry newEntry(String prefix, String name, int version)
    {
        return new Entry(prefix, name, version);
    }

    public static Entry fromRecord(CacheRecord record)
    {
        return new Entry(record);
    }

}
