package stats;

import app.util.codec.ByteStringDecoder;

/** When a cloud-config key was last synced and how long (minutes) its value stays fresh. */
public class AgreementHelper {
    /** The common suffix of the switch keys: a hidden string, kept as it stands. */
    public static final String KEY_SUFFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public final String key;
    public long timestamp;
    public long ttlMinutes;

    public AgreementHelper(String key) {
        this.key = key;
    }

    public static String getKeySuffix() {
        return KEY_SUFFIX;
    }
}
