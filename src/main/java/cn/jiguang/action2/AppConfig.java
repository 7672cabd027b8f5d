package cn.jiguang.action2;

import android.os.Build;

import app.util.codec.ByteStringDecoder;

/** Build settings of the core: its app key, the cipher key and iv of its reports, and debug mode. */
public class AppConfig {
    public static final AppConfig config = new AppConfig();

    public String appKey;
    public String cipherKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public String cipherIv = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public boolean debugMode = false;
    public String vendorName = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
}
