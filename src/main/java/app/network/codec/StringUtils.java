package app.network.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;
import java.io.StringWriter;
import java.util.Map;

/** Small string helpers shared by the report, identity and logging code. */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** The text itself, or "" for null. */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /** The map's value for the key, or the default when the map has none. */
    public static String getString(Map<String, String> map, String key, String defaultValue) {
        if (map == null) return defaultValue;
        String value = map.get(key);
        return value == null ? defaultValue : value;
    }

    /** The 31-based hash of the characters, as String.hashCode computes it. */
    public static int hash(String text) {
        int h = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                h = 31 * h + text.charAt(i);
            }
        }
        return h;
    }

    public static String toStackTrace(Throwable th) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        th.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /** The text gzip-compressed and Base64-encoded (no line breaks), as the log upload sends it. */
    public static String compressWithHeader(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
