package app.cache.store;

import android.content.Context;

import base.storage.prefs.MultiLineSequence;

/** The downloaded packages the app keeps track of, by their file path. */
public final class PackageDataFactory {
    static final String FILE = "package_data";
    static final String KEY_PATHS = "paths";

    /** The key under which a package's download id is kept. */
    public static String toKey(String path) {
        return "id:" + path;
    }

    /** Keeps a downloaded package's path, so a finished download can be found by its id. */
    public static void recordPackage(Context context, String path) {
        MultiLineSequence.addValue(context, FILE, KEY_PATHS, path);
    }
}
