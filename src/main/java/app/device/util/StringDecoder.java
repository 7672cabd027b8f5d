package app.device.util;

import app.encoding.lookup.tables.StringLookupTable;
import app.util.codec.ByteStringDecoder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class StringDecoder {

    public final static String key = NibbleSwapper.swap(new byte[]{});
    public static Map<String, String> tableCache;

    // Hex-decodes the text, then XORs every byte with the key.
    public static String decode(String text) {
        ByteArrayOutputStream daos = new ByteArrayOutputStream(text.length() / 2);
        for (int i = 0; i < text.length(); i += 2) {
            int high = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).indexOf(text.charAt(i)) << 4;
            int low = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).indexOf(text.charAt(i + 1));
            daos.write(high | low);
        }

        byte[] bytes = daos.toByteArray();
        for (int i = 0, len = bytes.length, moder = key.length(); i < len; i++) {
            bytes[i] ^= key.charAt(i % moder);
        }

        return new String(bytes);
    }

    public static Map<String, String> decodedTable() {
        int version = StringLookupTable.getVersion();
        Map<String, String> table = StringLookupTable.getEntries();
        if (tableCache == null)
            synchronized (StringDecoder.class) {
                if (tableCache == null) {
                    tableCache = new HashMap<>(table.size() + 1);
                    for (String k : table.keySet()) {
                        String v = table.get(k);
                        tableCache.put(decode(k), decode(v));
                    }
                    tableCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            String.valueOf(version));
                }
            }

        return tableCache;
    }

}
