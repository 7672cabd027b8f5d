package app.download.notification;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.codec.ByteStringDecoder;

/**
 * The PrefsHelper class provides helper methods for manipulating Strings into the SharedPreferences.
 */
public class PrefsHelper
{
    /**
     * This method retrieves an instance of the SharePreferences.
     * @param appContext An instance of the Context class.
     * @return An instance of the SharePreferences.
     */
    public static SharedPreferences getPrefs(Context appContext)
    {
        return appContext.getApplicationContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    /**
     * This method persists a key/value pair, of String type.
     * @param context An instance of the Context class.
     * @param key A key to store.
     * @param value A value attached to the key.
     */
    public static void putString(Context context, String key, String value)
    {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * This method returns a stored string.
     * @param context An instance of the Context class.
     * @param key A unique reference to the stored string.
     * @param defaultValue The default value if the key-/-value pair is not found.
     * @return A stored string.
     */
    public static String getString(Context context, String key, String defaultValue)
    {
        return getPrefs(context).getString(key, defaultValue);
    }
}
