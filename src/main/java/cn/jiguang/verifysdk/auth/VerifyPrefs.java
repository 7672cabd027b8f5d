/*
 * Stores a long, several strings and a boolean in one private SharedPreferences file, reached
 * through a lazily created process-wide singleton. Every accessor goes through getPrefs, which
 * opens the file on first use and then reuses it. After that first call, the Context passed to any
 * accessor plays no part in choosing the file. Setters use apply(), so a change shows in memory at
 * once and reaches disk later. Getters return a fixed default when the key was never written.
 */
package cn.jiguang.verifysdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.codec.ByteStringDecoder;

/**
 * 持久化PREFS
 *
 */
public class VerifyPrefs {
    public static volatile VerifyPrefs instance;

    /**
     * Double-checked locking: the volatile field lets the outer null check skip the lock once
     * another thread has published the instance, and the inner check stops two threads that both
     * saw null from each creating one.
     */
    public static VerifyPrefs getInstance() {
        if (instance == null) {
            synchronized (VerifyPrefs.class) {
                if (instance == null) {
                    instance = new VerifyPrefs();
                }
            }
        }
        return instance;
    }
    public SharedPreferences prefs = null;

    /**
     * Opens the preferences file once, under the class lock; the Context given on this first call
     * decides the cached SharedPreferences, and later calls return it without using their Context.
     */
    private SharedPreferences getPrefs(Context ctx) {
        if (prefs == null) {
            synchronized (VerifyPrefs.class) {
                if (prefs == null) {
                    prefs = ctx.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
    public long getLastTime(Context context) {
        // Returns 0 when the key has never been written, so callers see the epoch rather than an
        // error before the first setLastTime.
        return getPrefs(context).getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    }
    public void setLastTime(Context context, long value) {
        getPrefs(context).edit()
                .putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value)
                .apply();
    }

    public void setStoredName(Context context, String value) {
        getPrefs(context).edit()
                .putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value)
                .apply();
    }
    public String getStoredTag(Context context) {
        // Returns "" when nothing was stored.
        return getPrefs(context).getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }
    public void setStoredTag(Context context, String value) {
        getPrefs(context).edit()
                .putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value)
                .apply();
    }
    public boolean getFlagEnabled(Context context) {
        return getPrefs(context).getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }
    public void setFlagEnabled(Context context, boolean value) {
        getPrefs(context).edit()
                .putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value)
                .apply();
    }
    public String getPairValue(Context context) {
        return getPrefs(context).getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }
    public void setStoredToken(Context context, String value) {
        getPrefs(context).edit()
                .putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value)
                .apply();
    }
    public void setStoredId(Context context, String value) {
        getPrefs(context).edit()
                .putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value)
                .apply();
    }
    public String getStoredId(Context context) {
        // Unlike the other string getters, the default here is a decoded value rather than "".
        return getPrefs(context).getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    public String getStoredToken(Context context) {
        return getPrefs(context).getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }


    /**
     * Removes every entry in this file, including all the values the setters above wrote; the
     * in-memory view empties at once and the disk write follows asynchronously.
     */
    public void clearAll(Context mContext) {
        getPrefs(mContext).edit().clear().apply();
    }
}
