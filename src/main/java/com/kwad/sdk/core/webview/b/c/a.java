package com.kwad.sdk.core.webview.b.c;

import android.content.Context;

import java.io.File;

/** Where the offline web packages are kept: one folder per package, with its resource index. */
public final class a {
    private static final String ROOT = "ksad_offline_packages";
    private static final String INDEX = "index.json";

    private a() {
    }

    /** The package's folder; null without a context or package id. */
    public static String D(Context context, String packageId) {
        if (context == null || packageId == null || packageId.isEmpty()) {
            return null;
        }
        return new File(new File(context.getFilesDir(), ROOT), packageId).getPath();
    }

    /** The package's resource index file. */
    public static String E(Context context, String packageId) {
        String dir = D(context, packageId);
        return dir == null ? null : new File(dir, INDEX).getPath();
    }
}
