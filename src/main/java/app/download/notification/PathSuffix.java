/*
 * Cuts a path at the last occurrence of a decoded marker and appends a decoded suffix, and checks
 * a folder name against a decoded value.
 */
package app.download.notification;

import app.util.codec.ByteStringDecoder;

public class PathSuffix {

    public static String normalizePath(String path) {
        if (path != null) {
            // When the marker is absent, del is -1 and the whole path is kept before the suffix is
            // appended; a null path is returned unchanged.
            final int del = path.lastIndexOf(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            if (del != -1) {
                path = path.substring(0, del);
            }
            path = path.concat(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return path;
    }

    public static boolean isPathSuffix(String folder) {
        // The decoded value is the receiver, so a null folder gives false instead of throwing.
        return ByteStringDecoder.decode(new byte[] {}, new byte[] {}).equals(folder);
    }
}
