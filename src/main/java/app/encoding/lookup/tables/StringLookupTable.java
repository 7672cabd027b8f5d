package app.encoding.lookup.tables;

import java.util.Collections;
import java.util.Map;

/**
 * The table of encoded strings that {@link app.device.util.StringDecoder} decodes on first use. The
 * build ships no encoded entries, so the table is empty (version 0) and not in use.
 */
public final class StringLookupTable {
    public static final Map<String, String> ENTRIES = Collections.emptyMap();

    public static int getVersion() {
        return 0;
    }

    public static Map<String, String> getEntries() {
        return ENTRIES;
    }

    public static boolean isEnabled() {
        return !ENTRIES.isEmpty();
    }
}
