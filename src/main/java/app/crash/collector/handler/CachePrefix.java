/*
 * Renders the app's current Configuration as name=value text lines for the crash report.
 * buildFieldMaps scans Configuration's public static final constants and sorts them by name prefix
 * into code-to-name tables. dumpConfiguration walks the instance fields, and for int fields
 * getFieldValue turns the raw number into a constant name, a '+'-joined flag list or the plain
 * number. collect stores the text under a fixed name, or stores nothing when no field produced
 * output.
 */
package app.crash.collector.handler;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import lib.util.text.codec.StringDecoder;
import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

/**
 * Dumps the fields of the current Configuration, resolving constant names where possible.
 */
public class CachePrefix extends BaseCollector {

    /**
     * Supplies the Configuration through its resources; set by the constructor and read on each
     * collect call.
     */
    public Context context;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public CachePrefix(Context context) {
        this.context = context;
    }

    /**
     * Builds a '+'-separated list of constant names for the bits set in flags. Only entries whose
     * name ends with a fixed suffix are considered; each key is masked with flags and the name
     * stored under the masked value is appended. Example: single-bit keys 0x10 and 0x20, flags
     * 0x30, gives name(0x10)+name(0x20); flags 0 gives an empty string.
     */
    public static String joinFlags(SparseArray<String> map, int flags) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < map.size(); i++) {
            int key = map.keyAt(i);
            if (map.get(key).endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                int value = key & flags;
                // Skips keys that share no bits with flags.
                if (value > 0) {
                    // The separator goes only between names, so a single match has no leading '+'.
                    if (sb.length() > 0) {
                        sb.append('+');
                    }
                    sb.append(map.get(value));
                }
            }

        }

        return sb.toString();
    }

    /**
     * Two named fields are returned as raw ints, and two others go through joinFlags, each with
     * its own table. Any other field looks for a table under its upper-cased name plus '_', and a
     * hit maps the int to that constant's name.
     */
    public static Object getFieldValue(Map<String, SparseArray<String>> flagsMap, Configuration configuration, Field field) throws IllegalAccessException {
        String name = field.getName();
        if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return field.getInt(configuration);
        } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return joinFlags(flagsMap.get(StringDecoder.decode(new byte[]{}, new byte[]{})), field.getInt(configuration));
        } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return joinFlags(flagsMap.get(StringDecoder.decode(new byte[]{}, new byte[]{})), field.getInt(configuration));
        }

        // Example: a field named orientation looks up ORIENTATION_, which finds a table only if
        // buildFieldMaps stored one under exactly that key.
        SparseArray<String> constMap = flagsMap.get(name.toUpperCase() + '_');
        if (constMap == null) {
            return field.getInt(configuration);
        }
        Object value = constMap.get(field.getInt(configuration));
        // A code missing from the table is reported as its number rather than as null.
        return value == null ? field.getInt(configuration) : value;
    }

    /**
     * Builds nine code-to-name tables from Configuration's public static final fields, choosing
     * the table by name prefix, and returns them under fixed keys. The first matching prefix wins,
     * so each constant lands in at most one table. A later constant with the same value in the
     * same table replaces the earlier name.
     */
    public static Map<String, SparseArray<String>> buildFieldMaps() {
        Map<String, SparseArray<String>> flagsMap = new HashMap<>();
        SparseArray<String> touchModeMap = new SparseArray<String>();
        SparseArray<String> colorModeMap = new SparseArray<String>();
        SparseArray<String> navHiddenMap = new SparseArray<String>();
        SparseArray<String> orientMap = new SparseArray<String>();
        SparseArray<String> fontScaleMap = new SparseArray<String>();
        SparseArray<String> uiMode = new SparseArray<String>();
        SparseArray<String> screenLayoutMap = new SparseArray<String>();
        SparseArray<String> screenLayoutSizeMap = new SparseArray<String>();
        SparseArray<String> screenLayoutLongMap = new SparseArray<String>();
        for (Field f : Configuration.class.getFields()) {
            // getInt(null) reads a static field without an instance; constants that cannot be read
            // as int throw IllegalArgumentException, which is caught so the scan continues.
            if (Modifier.isStatic(f.getModifiers()) && Modifier.isFinal(f.getModifiers())) {
                String name = f.getName();
                try {
                    if (name.startsWith(StringDecoder.decode(new byte[]{105, -119, 115, -116, 106, -115, 120, -118, 110, -119, 115, -116, 105, -127, 101, -116, 100, -122, 126}, new byte[]{33, -56}))) {
                        touchModeMap.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(new byte[]{28, 29, 14, 26, 24, 25, 5, 28, 8}, new byte[]{87, 88}))) {
                        colorModeMap.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{-108, 79}))) {
                        navHiddenMap.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{-114, -68}))) {
                        orientMap.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        fontScaleMap.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        uiMode.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        screenLayoutMap.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        screenLayoutSizeMap.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{-85, 44}))) {
                        screenLayoutLongMap.put(f.getInt(null), name);
                    }
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
            }
        }
        // These keys are what getFieldValue looks up, either as a fixed string or as an
        // upper-cased field name plus '_'.
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), touchModeMap);
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), colorModeMap);
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), navHiddenMap);
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orientMap);
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fontScaleMap);
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uiMode);
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenLayoutMap);
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenLayoutSizeMap);
        flagsMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenLayoutLongMap);
        return flagsMap;
    }

    /**
     * Writes one name=value line per non-static public field: ints go through getFieldValue,
     * non-null objects use their string form and null objects are left out. Returns null when
     * nothing was written or a RuntimeException occurs, for example when context is null.
     */
    public final String dumpConfiguration(Context context) {
        try {
            Configuration configuration = context.getResources().getConfiguration();

            StringBuffer sb = new StringBuffer();
            // The tables are rebuilt on every call, not cached.
            Map<String, SparseArray<String>> flagsMap = buildFieldMaps();
            for (Field f : configuration.getClass().getFields()) {
                try {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    String key = f.getName();
                    Object value;
                    if (f.getType().equals(Integer.TYPE)) {
                        sb.append(key).append('=');
                        value = getFieldValue(flagsMap, configuration, f);
                    } else if (f.get(configuration) != null) {
                        sb.append(key).append('=');
                        value = f.get(configuration);
                    } else {
                        continue;
                    }
                    sb.append(value).append('\n');
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
            }
            // An empty buffer turns into null, which is what lets collect skip storing.
            if (sb.length() > 0) {
                return sb.toString();
            }
        } catch (RuntimeException e) {
        }
        return null;
    }

    @Override
    public void collect(HeraStore store, Thread thread, Throwable error) {
        String configuration = dumpConfiguration(context);
        if (configuration != null) {
            store.getMemoryStore().putFile(StringDecoder.decode(new byte[]{}, new byte[]{}), configuration);
        }
    }

}
