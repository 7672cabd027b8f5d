/*
 * Deletes a file given by a path relative to the external storage root. Before touching anything,
 * it checks that the storage state matches one of two accepted values and that the root directory
 * exists.
 */
package app.identity.util;

import android.os.Environment;

import app.util.codec.ByteStringDecoder;

import java.io.File;

public final class ExternalFiles {

    public static String deleteFile(String p) {
        try {
            if (isExternalStorageAvailable()) {
                String r = Environment.getExternalStorageDirectory().getAbsolutePath();
                File f = new File(r, p);
                if (f.exists()) {
                    f.delete();
                    // An empty string means the file existed and a delete was issued; null covers
                    // storage that is unavailable, a missing file or any exception.
                    return "";
                }
            }
        } catch (Exception e) {}
        return null;
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (state == null || state.length() <= 0) return false;
        return ((state.equals(
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {})) || state.equals(
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) &&
            null != Environment.getExternalStorageDirectory());
    }
}
