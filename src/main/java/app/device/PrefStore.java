package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.zip.CRC32;

import app.util.codec.ByteStringDecoder;

import app.core.device.prefs.SharedPrefs;
import app.device.util.ProcessNameHelper;

/**
 * Stores integers in shared preferences under CRC32-derived keys.
 */
public class PrefStore {

    /**
     * Builds a key from the given prefix and the CRC32 values of the name
     * and the process name.
     *
     * @param prefName   string whose CRC32 goes into the key
     * @param uniquePart prefix of the key
     * @return the key string
     */
    public static String buildKey(String prefName, String uniquePart) {
        final String processName = ProcessNameHelper.getProcessName();

        final CRC32 crc32 = new CRC32();
        crc32.update(prefName.getBytes());
        long firstSum = crc32.getValue();

        crc32.reset();
        crc32.update(processName.getBytes());
        long secondSum = crc32.getValue();

        return uniquePart + "_" + firstSum + "_" + secondSum;
    }

    /**
     * Saves an integer value to shared preferences with the given suffix
     * used in the key.
     *
     * @param context    the application context
     * @param uniquePart unique identifier part
     * @param value      the integer value to persist
     */
    public static void saveInt(
            Context context,
            String uniquePart,
            int value
    ) {
        final String prefName =
                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        SharedPreferences prefs = SharedPrefs.getPrefs(
                context,
                prefName,
                Context.MODE_PRIVATE
        );

        final String prefsKey = buildKey(
                uniquePart,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{})
        );

        prefs.edit().putInt(prefsKey, value).apply();
    }
}
