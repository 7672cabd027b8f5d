package util.text;

/** Whether a text contains another, with the defaults the mask selects (bit 2: ignoreCase false). */
public final class StringMatcher {
    public static boolean matches(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if (text == null || other == null) {
            return false;
        }
        return ignoreCase
                ? text.toString().toLowerCase().contains(other.toString().toLowerCase())
                : text.toString().contains(other);
    }
}
