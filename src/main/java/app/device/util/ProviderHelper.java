/*
 * Builds content URIs from decoded fragments and the package name, then probes once whether a
 * provider answers a query at that URI. The outcome is cached in providerState. The nested
 * SharedPrefs reads string and boolean values from one named preferences file through the
 * application context.
 */
package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import app.util.codec.ByteStringDecoder;

public class ProviderHelper {
    public static final String PATH_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String AUTHORITY;
    // 0 = not checked yet, 1 = provider reachable, 2 = provider not reachable
    public static int providerState;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // AUTHORITY is the only value the static block keeps; it becomes the authority argument in
        // isProviderAvailable.
        AUTHORITY = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        providerState = 0;
    }

    public ProviderHelper() {
    }

    public static final String getPackagePrefix(Context context) {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName();
    }

    public static final String buildProviderUri(Context context, String authority) {
        // Concatenates, in order: a decoded piece, the package prefix, a decoded piece, the
        // authority and a decoded piece.
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + getPackagePrefix(context) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + authority + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static boolean isProviderAvailable(Context context) {
        // Probes only while the state is 0. A non-null cursor fixes it at 1 and a null cursor at
        // 2. If the query throws, the state stays 0 and the next call probes again.
        if (0 == providerState) {
            Cursor cursor = null;
            Uri uri = Uri.parse(buildProviderUri(context, AUTHORITY) + ByteStringDecoder.decode(new byte[]{-115}, new byte[]{}) + PATH_PREFIX + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            try {
                cursor = context.getContentResolver().query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
                providerState = cursor != null ? 1 : 2;
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    // Only whether a cursor came back matters, so it is closed without being read.
                    cursor.close();
                }

            }
        }

        return 1 == providerState;
    }

    public static class SharedPrefs {
        public SharedPrefs() {
        }

        public static SharedPreferences getPrefs(Context context) {
            Context appContext = context.getApplicationContext();
            // Falls back to the given context when the application context is null.
            if (null == appContext) {
                appContext = context;
            }

            // Mode 4 is Context.MODE_MULTI_PROCESS.
            return appContext.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 4);
        }

        public static String getString(Context context, String key, String defaultValue) {
            return getPrefs(context).getString(key, defaultValue);
        }

        public static boolean getBoolean(Context context, String key, boolean defaultValue) {
            // The default is turned into "true" or "false". The stored value must be a String,
            // because getString throws ClassCastException otherwise, and this call sits outside
            // the try.
            String value = getString(context, key, String.valueOf(defaultValue));
            boolean result = false;

            try {
                // Boolean.valueOf is true only for "true" in any letter case. "TRUE" gives true,
                // while "yes" or null gives false.
                result = Boolean.valueOf(value);
            } catch (Exception e) {
            }

            return result;
        }
    }
}
