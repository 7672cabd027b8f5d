package app.cache4;

import app.util.codec.ByteStringDecoder;
import sdk.core.info.init.AppInfo;

/**
 * 日志上报实现类
 */
public class LogUploader extends BatchUploader {

    public static LogUploader create() {
        return new LogUploader();
    }

    @Override
    public String getThreadName() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getMaxRetries() {
        return 5;
    }

    @Override
    public String getUploadKey() {
        return AppInfo.getKeyPrefix() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLogType() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
