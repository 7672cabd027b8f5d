/*
 * Concrete cache that supplies the thread name, file cache source and request type used by
 * CacheBase.
 */
package app.cache4;

import app.util.codec.ByteStringDecoder;
import app.core.info.init.AppInfo;

public class DefaultCache extends CacheBase {


    @Override
    public String getName() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSource() {
        // The file cache source is the app's cache prefix followed by two fixed parts.
        return AppInfo.getCachePrefix() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getType() {
        // Passed by handleBundle to every upload request body.
        return 1;
    }

    public static DefaultCache create() {
        return new DefaultCache();
    }
}
