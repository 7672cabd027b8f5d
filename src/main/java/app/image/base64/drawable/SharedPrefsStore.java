/*
 * Keeps string values in the app's default shared preferences, encrypted with AesCipher under a
 * key prefix built from the package name. put encrypts and writes a value; getString reads and
 * decrypts one. getString logs an event when stored text is present but decrypts to empty. Both
 * methods are synchronized on the class and log errors through Logger2 instead of throwing.
 */
package app.image.base64.drawable;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.common.strings.codec.StringDecoder;
import app.crypto2.AesCipher;
import app.diagnostics.info.AppLogger;
import app.analytics.session.AuthRequest;

/**
 * SharedPreference data storage util
 *
 */
public class SharedPrefsStore {
    /**
     * Holds the cached key, which is computed once and reused by every later call, even when that
     * call passes a different context.
     */
    public static String keyPrefix;

    public static String getKeyPrefix(Context context) {
        if (TextUtils.isEmpty(keyPrefix)) {
            String prefixName = "";
            try {
                prefixName = context.getApplicationContext().getPackageName();
            } catch (Throwable e) {
                Logger2.logThrowable(e);
            }
            // The decoded suffix pads the name before it is cut to 24 characters. For a
            // 15-character package name the suffix must add at least 9 characters, or substring
            // throws outside the try. If reading the package name fails, the prefix comes from the
            // suffix alone.
            prefixName += StringDecoder.decode(new byte[]{}, new byte[]{});
            int prefixLength = 24;
            keyPrefix = prefixName.substring(0, prefixLength);
        }
        return keyPrefix;
    }


    public synchronized static String getString(AuthRequest actionTask, Context context, String key, String defaultValue) {
        SharedPreferences prefs;
        String value;
        // This starts as null, so an empty or undecryptable entry, or any exception, yields null.
        // defaultValue is never returned as-is: when the key is absent it is passed to decrypt
        // like stored text.
        String defaultResult = null;
        try {
            // encryption key is derived from the package name
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String raw = prefs.getString(key, defaultValue);
            if (!TextUtils.isEmpty(raw)) {
                String deckey = getKeyPrefix(context);
                value = AesCipher.decrypt(deckey, raw);
                defaultResult = value;
            }
            // Logs only when stored text exists but decrypts to empty, recording the key and the
            // raw stored text.
            if (!TextUtils.isEmpty(raw)) {
                if (TextUtils.isEmpty(defaultResult)) {
                    String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String msg = String.format(pattern, key, raw);
                    AppLogger.logEvent(actionTask, StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
                }
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
        return defaultResult;
    }


    public synchronized static void put(AuthRequest actionTask, Context context, String key, String value) {
        try {
            String deckey = getKeyPrefix(context);
            // Encryption runs before the emptiness check, so an empty value is still encrypted and
            // written. If encrypting a non-empty value yields empty text, the event is logged and
            // the empty result is still stored.
            String raw = AesCipher.encrypt(deckey, value);
            if (!TextUtils.isEmpty(value)) {
                if (TextUtils.isEmpty(raw)) {
                    String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // the plaintext value is not written to the log
                    String msg = String.format(pattern, key, "***");
                    AppLogger.logEvent(actionTask, StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
                }
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // apply writes to disk asynchronously, but readers in this process see the new value
            // at once.
            prefs.edit().putString(key, raw).apply();
        } catch (Throwable e) {
            Logger2.logThrowable(e);
        }
    }

}
