package com.kwad.sdk.utils;

import android.content.Context;

/** Ad URLs as the page opens them. */
public final class ac {
    private ac() {
    }

    /**
     * The url to open. With client proofreading on, the page reads the client time from the url's
     * macros; their names come with the server's url, so the url stands as given.
     */
    public static String c(Context context, String url, boolean clientProofreadTime) {
        return url == null ? "" : url;
    }
}
