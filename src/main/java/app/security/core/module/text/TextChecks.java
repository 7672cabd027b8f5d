package app.security.core.module.text;

/** Checks on the text fields of a device report answer. */
public final class TextChecks {
    /** A flags field holds at least one character. */
    public static boolean isValidFormat(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** The text is Base64 of gzip data (gzip's magic bytes 1f 8b 08 encode as "H4sI"). */
    public static boolean isCompressed(String text) {
        return text != null && text.startsWith("H4sI");
    }
}
