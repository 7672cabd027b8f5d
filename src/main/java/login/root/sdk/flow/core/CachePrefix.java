/*
 * Declares getters for string, bundle and code values plus an enabled flag. Initializing the
 * interface runs three decoder calls through its constant field.
 */
package login.root.sdk.flow.core;

import android.os.Bundle;

import app.util.codec.ByteStringDecoder;

public interface CachePrefix {

    // Runs the decoder calls once when the interface is initialized.
    public static final boolean INITIALIZED = initialize();

    /**
     * Called only from the INITIALIZED initializer; the decoded results are discarded and it
     * always returns true.
     */
    static boolean initialize() {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    String getAppId();

    Bundle getExtras();

    String getHost();

    int[] getCodes();

    String getPackageName();

    String getToken();

    String getSign();

    String getChannelId();

    boolean isEnabled();
}
