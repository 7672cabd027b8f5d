package com.kwad.sdk.core.webview.b.c;

/** The kinds of resources the offline cache may serve to a page. */
public final class c {
    private c() {
    }

    public static boolean ej(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return false;
        }
        return mimeType.startsWith("text/") || mimeType.startsWith("image/") || mimeType.startsWith("font/")
                || mimeType.equals("application/javascript") || mimeType.equals("application/json")
                || mimeType.equals("application/x-javascript");
    }
}
