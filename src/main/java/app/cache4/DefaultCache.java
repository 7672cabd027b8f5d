package app.cache4;

import app.util.codec.ByteStringDecoder;
import lib.sdk.cache.store.CacheDirs;

public class DefaultCache extends CacheBase {


    @Override
    public String getThreadName() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPrefix() {
        return CacheDirs.getRoot() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getVersion() {
        return 1;
    }

    public static DefaultCache create() {
        return new DefaultCache();
    }
}
