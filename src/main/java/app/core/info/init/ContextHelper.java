/*
 * Derives two values: the version code is taken from SdkFacade, and a token is the hash of a
 * decoded string with the current millisecond time appended, so each call gives a different token.
 */
package app.core.info.init;

import android.content.Context;

import app.device.util.HashUtils;
import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

public class ContextHelper {

    public static int getVersion(Context context) {
        return SdkFacade.getVersionCode();
    }

    public static String buildToken(Context context){
        return HashUtils.hashString(ByteStringDecoder.decode(
                new byte[] {}, new byte[] {})
                + System.currentTimeMillis());
    }
}
