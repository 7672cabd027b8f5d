package app.core.info.init;

import android.content.Context;

import app.device.util.HashUtils;
import app.encoding.lookup.AppVersionInfo;
import app.util.codec.ByteStringDecoder;

public class ContextHelper {

    public static int getVersion(Context context) {
        return AppVersionInfo.readVersion(context);
    }

    public static String buildToken(Context context){
        return HashUtils.hashString(ByteStringDecoder.decode(
                new byte[] {}, new byte[] {})
                + System.currentTimeMillis());
    }
}
