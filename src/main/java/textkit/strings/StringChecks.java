package textkit.strings;

/** String tests. */
public final class StringChecks {
    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) return true;
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) return false;
        }
        return true;
    }
}
