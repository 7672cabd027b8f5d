package com.ss.android.download.api.utils;

import android.net.Uri;
import android.text.TextUtils;

// App-store links ("market://details?id=<package>"): whether a uri is one, and the package it names.
public class UriResolver {

    public static boolean isSupported(Uri uri) {
        return uri != null && "market".equals(uri.getScheme()) && !TextUtils.isEmpty(getPackageName(uri));
    }

    public static String getPackageName(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter("id");
    }
}
