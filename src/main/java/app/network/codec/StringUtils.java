package app.network.codec;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Small string helpers shared by the report, identity and logging code. */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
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
}
