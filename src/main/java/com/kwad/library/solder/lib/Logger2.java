package com.kwad.library.solder.lib;

import android.util.Log;

/** The plugin library's log. */
public final class Logger2 {
    private Logger2() {
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
