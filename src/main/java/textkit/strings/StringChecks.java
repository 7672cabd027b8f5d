package textkit.strings;

/** Whether a text is empty or only white space. */
public final class StringChecks {
    public static boolean isBlank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }
}
