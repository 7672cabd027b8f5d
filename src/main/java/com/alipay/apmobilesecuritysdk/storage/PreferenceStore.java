/*
 * Keeps string values in SharedPreferences under a fixed prefix joined to the caller's key,
 * encrypted with AesCipher.getKey(). putValue encrypts and commits, getValue reads and decrypts,
 * and clearAll empties the file. All three share the class lock.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.codec.ByteStringDecoder;
import app.network.codec.StringUtils;
import app.crypto2.AesCipher;
import app.identity.util.PrefsStore;

/**
 * Shared-preferences-based storage for values passed through AesCipher.
 */
public final class PreferenceStore {

    public static synchronized String getValue(Context context, String key) {
        String k1 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        String prefKey = new StringBuilder(k1).append(key).toString();

        String prefName = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        String encrypted = PrefsStore.getString(context, prefName, prefKey, "");

        // A missing entry and an empty decrypted result both come back as an empty string, so
        // callers cannot tell them apart.
        if (StringUtils.isEmpty(encrypted)) {
            return "";
        } else {
            String result = AesCipher.decrypt(AesCipher.getKey(), encrypted);
            return StringUtils.isEmpty(result) ? "" : result;
        }
    }

    public static synchronized void init() {
    }

    public static synchronized void clearAll(Context context) {
        String prefName = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        // Mode 0 is Context.MODE_PRIVATE; clear then commit removes every key in the file, not
        // just prefixed ones.
        SharedPreferences sp = context.getSharedPreferences(prefName, 0);
        SharedPreferences.Editor ed = sp.edit();
        if (ed != null) {
            ed.clear();
            ed.commit();
        }
    }

    public static synchronized void putValue(Context context, String key, String value) {
        try {
            String prefName = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            SharedPreferences sp = context.getSharedPreferences(prefName, 0);
            SharedPreferences.Editor ed = sp.edit();
            if (ed != null) {
                String k1 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
                String prefKey = new StringBuilder(k1).append(key).toString();
                // commit writes synchronously, but any Throwable here, from encryption or the
                // write, is swallowed, so the caller gets no sign of failure.
                String encrypted = AesCipher.encrypt(AesCipher.getKey(), value);
                ed.putString(prefKey, encrypted);
                ed.commit();
            }
        } catch (Throwable e) {
            // write failures are ignored
        }
    }
}
