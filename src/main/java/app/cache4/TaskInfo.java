package app.cache4;

import app.core.info.init.AppInfo;
import app.util.codec.ByteStringDecoder;

public class TaskInfo extends CacheBase
{
    @Override
    public String getName()
    {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static TaskInfo create() {
        return new TaskInfo();
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public String getSource()
    {
        return AppInfo.getCachePrefix() + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
