/*
 * Keeps strings in one SharedPreferences file, encrypted through AesCipher with a fixed key and IV
 * and stored as Base64. The file name, key prefix, key and IV come from Base64-decoded constants
 * at class load. Both methods build the entry name as prefix, a string, a fixed separator and an
 * int. They share the static prefs handle, which the first call opens from its context.
 */
package cn.jiguang.crypto2;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.cache2.BundleCache;
import cn.jiguang.report4.ReportType;
import cn.jiguang.log.Logger2;
import cn.jiguang.dy.ReportManager;
import app.util.codec.u936u930u924_2;

public class PreferenceStore {
    public static final String prefsName = StringUtils.base64Decode(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
    public static final String keyPrefix = StringUtils.base64Decode(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
    public static final String secretKey = StringUtils.base64Decode(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
    public static final String secretIv = StringUtils.base64Decode(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
    public static final String defaultKey = cn.jiguang.action3.ByteDecoder.decode(new byte[]{});
    public static SharedPreferences prefs;

    /**
     * Reads back what saveValue stored: an entry written with key k and tag t is found here with
     * cacheVersion k and key t. A missing entry yields the empty string, and no decryption is
     * attempted.
     */
    public static String getStoredValue(Context context, int cacheVersion, String key) {
        if (prefs == null) {
            // Mode 0 is MODE_PRIVATE, so the file is private to this app.
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        String store = prefs.getString(keyPrefix + key + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + cacheVersion, "");
        Logger2.logDebug(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + store);
        if (!"".equals(store)) {
            try {
                // The decrypted bytes become a string with the platform default charset, matching
                // value.getBytes() in saveValue.
                store = new String(AesCipher.decryptFromBase64(store, secretKey, secretIv));
            } catch (Exception e) {
                Logger2.logDebug(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            }
        }
        Logger2.logDebug(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + store);
        return store;
    }

    /**
     * With isReport set, it sends reports under the cache version for key: status 0 before
     * writing, then status 1 for both COMMAND_2004 and COMMAND_2000 after the commit. An
     * encryption error adds a status 2 report carrying the exception message. Without isReport,
     * cacheVersion stays -1 and nothing is reported.
     */
    public static void saveValue(Context context, int key, String tag, String value, boolean isReport) {
        int cacheVersion = -1;
        if (isReport) {
            cacheVersion = BundleCache.getCacheVersion(context, key);
            ReportManager.getInstance().report(context, key, cacheVersion, ReportType.COMMAND_2004, 0, null);
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        try {
            Logger2.logDebug(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + value);
            value = AesCipher.encryptToBase64(value.getBytes(), secretKey, secretIv);
            Logger2.logDebug(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + value);
        } catch (Throwable e) {
            Logger2.logAssert(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
            if (isReport) {
                ReportManager.getInstance().report(context, key, cacheVersion, ReportType.COMMAND_2004, 2, e.getMessage());
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyPrefix + tag + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + key, value);
        // commit writes synchronously, so the completion reports below follow a finished write.
        editor.commit();
        if (isReport) {
            ReportManager.getInstance().report(context, key, cacheVersion, ReportType.COMMAND_2004, 1, null);
            ReportManager.getInstance().report(context, key, cacheVersion, ReportType.COMMAND_2000, 1, null);
        }
    }
}
