/*
 * Finds a content provider that belongs to a system app, queries it with a key and reads the first
 * row's name, code and timestamp columns into a ProviderRecord. One shared instance holds four
 * ExpiringToken fields and a VendorProfile that caches the access-check result together with the
 * provider app's version name. In resolveValue, a token that reports valid returns its stored
 * value. Otherwise the method rechecks access and calls queryValue, which copies the record into
 * the token. A code other than 1000 there registers a broadcast receiver once and triggers another
 * access check.
 */
package app.cache.device.ids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import app.util.codec.ByteStringDecoder;

public class ProviderChecker {
    /**
     * Each token is built from its own decoded string, and no method in this class reads these
     * fields, so callers must pass them into resolveValue.
     */
    public ExpiringToken primaryToken = new ExpiringToken(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    public ExpiringToken secondaryToken = new ExpiringToken(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    public ExpiringToken tertiaryToken = new ExpiringToken(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    public ExpiringToken quaternaryToken = new ExpiringToken(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Off by default, so logDebug drops every message until this is set to true.
     */
    public static boolean loggingEnabled = false;
    /**
     * Being volatile lets the unsynchronized check in getInstance see a fully built instance once
     * another thread has published it.
     */
    public static volatile ProviderChecker instance;
    public VendorProfile launcher;
    /**
     * A non-null value marks registration as done, which registerReceiver relies on to register
     * only once.
     */
    public BroadcastReceiver receiver;

    public ProviderChecker() {
        this.launcher = new VendorProfile();
    }

    public static final ProviderChecker getInstance() {
        // The outer null check skips the lock after creation, and the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ProviderChecker.class) {
                if (instance == null) {
                    instance = new ProviderChecker();
                }
            }
        }
        return instance;
    }

    public static String getVersionName(PackageManager pm, String packageName) {
        // With flags 0 only basic package info is fetched, and a missing package lands in the
        // catch, so callers then receive a null version.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return null;
    }

    // Returns the provider's package only when it belongs to a system app.
    public static String findProviderPackage(PackageManager pm, String authority) {
        if (pm == null) {
            return null;
        }
        ProviderInfo providerInfo = pm.resolveContentProvider(authority, 0);
        if (providerInfo == null) {
            return null;
        }
        // A provider in a user-installed app has the FLAG_SYSTEM bit clear, the AND gives 0, and
        // the method returns null.
        if ((providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return null;
        }
        return providerInfo.packageName;
    }

    public final synchronized void registerReceiver(Context context) {
        // Because the method is synchronized, this check and the assignment below happen together,
        // so repeated calls from queryValue register at most one receiver per instance.
        if (this.receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        PackageMatchReceiver packageMatchReceiver = new PackageMatchReceiver();
        this.receiver = packageMatchReceiver;
        // Only broadcasters holding the decoded permission can reach this receiver.
        context.registerReceiver(packageMatchReceiver, intentFilter, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static boolean checkProviderAccess(Context context) {
        logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Uri parse = Uri.parse(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor cursor = null;
        try {
            try {
                cursor = context.getContentResolver().query(parse, null, null, new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{})}, null);
                if (cursor == null) {
                    if (cursor != null) {
                        cursor.close();
                        return false;
                    }
                    return false;
                }
                ProviderRecord readRecord = readRecord(cursor);
                // With code 1000, access is granted only when the name equals the decoded
                // constant. Any other code grants access, including 0 when the code column is
                // missing.
                return (1000 == readRecord.code ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(readRecord.name) : true) && cursor != null;
            } catch (Exception e) {
                // Any failure, such as a SecurityException from query, counts as no access, and
                // the finally block still closes the cursor.
                logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void logDebug(String message) {
        if (loggingEnabled) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), message);
        }
    }

    public static ProviderRecord readRecord(Cursor cursor) {
        // The callers get this default record, with a null name and code 0, when the cursor is
        // null or closed. A missing column keeps its default.
        ProviderRecord record = new ProviderRecord(null, 0);
        if (cursor == null) {
            logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return record;
        } else if (cursor.isClosed()) {
            logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return record;
        } else {
            // Only the first row is read. On an empty cursor the get calls below throw, and both
            // callers catch that.
            cursor.moveToFirst();
            // getColumnIndex gives -1 for an absent column, so that field is skipped.
            int nameIndex = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (nameIndex >= 0) {
                record.name = cursor.getString(nameIndex);
            } else {
                logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            int codeIndex = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (codeIndex >= 0) {
                record.code = cursor.getInt(codeIndex);
            } else {
                logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            int timestampIndex = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (timestampIndex >= 0) {
                record.timestamp = cursor.getLong(timestampIndex);
            } else {
                logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return record;
        }
    }

    public final boolean checkInstalled(Context context, boolean resetCache) {
        // Setting resetCache to true bypasses this shortcut, though the version check below can
        // still reuse the cache.
        if (this.launcher.isCacheValid() && !resetCache) {
            return this.launcher.getCachedResult();
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        String packageName = findProviderPackage(pm, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // If the provider is missing or not from a system app, the method returns false and the
        // cache is left untouched.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        String version = getVersionName(pm, packageName);
        // This is reached on a forced recheck. An unchanged version name returns the cached answer
        // without querying the provider.
        if (this.launcher.isCacheValid() && this.launcher.matchesVersion(version)) {
            logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + version);
            return this.launcher.getCachedResult();
        }
        // The version is stored before the query, so the next call can match it against the result
        // cached below.
        this.launcher.setCachedVersion(version);
        boolean hasAccess = checkProviderAccess(context);
        logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + hasAccess);
        this.launcher.cacheResult(hasAccess);
        return hasAccess;
    }

    // Queries the provider for the token's key and stores the returned value, timestamp and code in the token.
    public final String queryValue(Context context, ExpiringToken token) {
        logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + token.key);
        Uri parse = Uri.parse(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor cursor = null;
        String value = null;
        try {
            try {
                cursor = context.getContentResolver().query(parse, null, null, new String[]{token.key}, null);
                if (cursor == null) {
                    // The forced recheck runs only when the cached check passes, and its result is
                    // only logged. The method still returns null.
                    if (checkInstalled(context, false)) {
                        logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + checkInstalled(context, true));
                    }
                    if (cursor != null) {
                        cursor.close();
                        return null;
                    }
                    return null;
                }
                ProviderRecord readRecord = readRecord(cursor);
                value = readRecord.name;
                // The value, timestamp and code each go to their own token update before the
                // suffix is logged.
                token.update(value);
                token.update(readRecord.timestamp);
                token.updateCode(readRecord.code);
                logDebug(token.key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + token.suffix);
                // The value is still returned with a non-1000 code. Here the receiver is
                // registered, and a failing cached check triggers a forced recheck whose result is
                // only logged.
                if (readRecord.code != 1000) {
                    registerReceiver(context);
                    if (!checkInstalled(context, false)) {
                        logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + checkInstalled(context, true));
                    }
                }
                return value;
            } catch (Exception e) {
                logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                // The value can be non-null here if the failure came after readRecord, for example
                // in a token update or in registerReceiver.
                return value;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final String resolveValue(Context context, ExpiringToken token) {
        if (token == null) {
            logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (token.isValid()) {
            return token.value;
        } else {
            // Passing true skips the first cache shortcut in checkInstalled. If access is denied,
            // the method logs and returns null, and a null token also ends in null.
            if (checkInstalled(context, true)) {
                return queryValue(context, token);
            }
            logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

}
