package com.kwad.sdk.utils;

/** String checks. */
public final class bc {
    private bc() {
    }

    /** Null, empty, or the text "null" (as JSON gives for a missing value). */
    public static boolean isNullString(String s) {
        return s == null || s.isEmpty() || "null".equalsIgnoreCase(s);
    }

    /** Only blanks. */
    public static boolean fK(String s) {
        return s == null || s.trim().isEmpty();
    }
}
