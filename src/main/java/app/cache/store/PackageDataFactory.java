package app.cache.store;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.device.util.HexUtils;
import app.util.codec.ByteStringDecoder;
import base.storage.prefs.MultiLineSequence;

/** Records of the downloaded packages: the list of their paths, and a prefs file per path. */
public final class PackageDataFactory {
    /** The prefs file name of a package path: its MD5 in hex (paths hold characters names can't). */
    public static String toKey(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return HexUtils.toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a package path to the list the download manager looks paths up in. */
    public static void recordPackage(Context context, String path) {
        MultiLineSequence.addValue(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), path);
    }
}
