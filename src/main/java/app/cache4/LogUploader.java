/*
 * Concrete uploader that supplies BatchUploader with its thread name, type 5, cache location (the
 * app cache prefix plus two decoded parts) and log type.
 */
package app.cache4;

import app.util.codec.ByteStringDecoder;
import app.core.info.init.AppInfo;

/**
 * 日志上报实现类
 */
public class LogUploader extends BatchUploader {

    public static LogUploader create() {
        return new LogUploader();
    }

    @Override
    public String getName() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getType() {
        // splitBatches passes this value to startUpload as its maxRetries argument.
        return 5;
    }

    @Override
    public String getSource() {
        return AppInfo.getCachePrefix() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLogType() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
