/*
 * Resolves a value by name by first asking PropertyUtil. When that yields an empty result, it
 * reads the file called name inside a directory built from ByteStringDecoder, using
 * ContextProvider.
 */
package app.identity.util;

import app.identity.sdk.core.util.ContextProvider;
import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

import java.io.File;

public final class FilePathResolver {

    public static String resolve(String name) {
        String v = "";
        try {
            v = PropertyUtil.clearProperty(name);
        } catch (java.lang.Throwable e) {
        }
        if (StringUtils.isEmpty(v)) {
            String path =
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                            + File.separator + name;
            return ContextProvider.readFile(path);
        } else {
            return v;
        }
    }
}
