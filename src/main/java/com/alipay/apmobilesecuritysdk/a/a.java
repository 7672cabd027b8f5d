/*
 * Runs a device-token registration cycle. a(Map) decides whether a new registration is needed,
 * sends a report built by b(Map) through a Reporter, and on success writes the returned values
 * into ConfigCache and several persistent stores. Token lookups go through a(Context, String) and
 * b(Context), which read ConfigCache first and fall back to stored copies, filling the cache as
 * they go. The status of each run is kept in the field c and returned to the caller. When a
 * connected Wi-Fi network is present and a stored flag is set, a background task over a path under
 * the app files directory is then started.
 */
package com.alipay.apmobilesecuritysdk.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.alipay.apmobilesecuritysdk.device.SecurityInfoCache;
import com.alipay.apmobilesecuritysdk.storage.CachedSdkInfo;
import com.alipay.apmobilesecuritysdk.storage.ConfigCache;
import com.alipay.apmobilesecuritysdk.storage.DeviceInfoRecord;
import com.alipay.apmobilesecuritysdk.storage.DeviceInfoStore;
import com.alipay.apmobilesecuritysdk.storage.LegacyInfoStore;
import com.alipay.apmobilesecuritysdk.storage.PrefStore;
import com.alipay.apmobilesecuritysdk.storage.PreferenceStore;
import com.alipay.apmobilesecuritysdk.storage.h;
import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.apmobilesecuritysdk.otherid.UmidSdkWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import reporting.client.Reporter;
import shared.device.client.core.env.EnvironmentInfo;
import app.security.core.module.model.ReportInfo;
import app.security.core.module.model.ReportResult;
import app.report.client.ReportFactory;
import app.logging.sdk.file.support.ContextProvider;
import app.network.codec.StringUtils;
import textkit.strings.StringChecks;
import shared.util.text.cipher.StringCipher;

public final class a {
    /**
     * Shared instance whose c() result selects the Reporter, both for the registration report and
     * for the later upload.
     */
    public com.alipay.apmobilesecuritysdk.b.a b = com.alipay.apmobilesecuritysdk.b.a.a();
    /**
     * Status returned by a(Map): 0, 1 or 4 after a run. a(Map) does not reset it on entry, so an
     * exception thrown before any assignment returns the previous call's value, or 4 on the first
     * call.
     */
    public int c = 4;
    /**
     * Context used by every instance method; the static helpers take theirs as a parameter.
     */
    public Context a_4;

    public a(Context context) {
        this.a_4 = context;
    }

    /**
     * Builds the registration ReportInfo from the input map, cached tokens and stored records,
     * then sends it. On any Throwable it logs and returns null, which a(Map) treats as status 2.
     */
    private ReportResult b(Map<String, String> incomingData) {
        try {
            Context appContext = this.a_4;
            ReportInfo profileBuilder = new ReportInfo();
            // Three input values are read under keys from StringCipher.decrypt, each defaulting to
            // "" when absent.
            String alipayToken = StringUtils.getString(incomingData, StringCipher.decrypt(new byte[0], new byte[0]), "");
            String externalToken = StringUtils.getString(incomingData, StringCipher.decrypt(new byte[0], new byte[0]), "");
            String deviceNameInput = StringUtils.getString(incomingData, StringCipher.decrypt(new byte[0], new byte[0]), "");
            String resolvedToken = a(appContext, alipayToken);
            String umidValue = UmidSdkWrapper.getSecurityToken(appContext);
            String deviceName = PrefStore.getStoredTag(appContext);
            // A non-blank caller-supplied value takes precedence; the token resolved from cache or
            // preferences is used only when it is blank.
            if (!StringChecks.isBlank(externalToken)) {
                profileBuilder.bizValue = externalToken;
            } else {
                profileBuilder.bizValue = resolvedToken;
            }
            profileBuilder.payloadA = umidValue;
            profileBuilder.rpcVersion = deviceName;
            profileBuilder.os = StringCipher.decrypt(new byte[0], new byte[0]);
            // Primary candidate: the context-based DeviceInfoStore record first, then the legacy
            // store, but only if the first gave a blank token.
            DeviceInfoRecord mainToken = DeviceInfoStore.read(appContext);
            String primaryCandidate = "";
            String primaryMeta = "";
            if (mainToken != null) {
                primaryCandidate = mainToken.apdidToken;
                primaryMeta = mainToken.tokenKey;
            }
            if (StringChecks.isBlank(primaryCandidate)) {
                CachedSdkInfo mainMirror = LegacyInfoStore.read(appContext);
                if (mainMirror != null) {
                    primaryCandidate = mainMirror.apdidToken;
                    primaryMeta = mainMirror.tokenKey;
                }
            }
            // Backup candidate: the same two-step lookup through the no-argument loaders.
            DeviceInfoRecord backupToken = DeviceInfoStore.load();
            String backupCandidate = "";
            String backupMeta = "";
            if (backupToken != null) {
                backupCandidate = backupToken.apdidToken;
                backupMeta = backupToken.tokenKey;
            }
            if (StringChecks.isBlank(backupCandidate)) {
                CachedSdkInfo backupMirror = LegacyInfoStore.load();
                if (backupMirror != null) {
                    backupCandidate = backupMirror.apdidToken;
                    backupMeta = backupMirror.tokenKey;
                }
            }
            profileBuilder.firstFlag = deviceNameInput;
            // Primary wins when non-blank. For example, primary "" and backup "X" give payloadB
            // "X"; when both are blank payloadB is "".
            if (StringChecks.isBlank(primaryCandidate)) {
                profileBuilder.payloadB = backupCandidate;
            } else {
                profileBuilder.payloadB = primaryCandidate;
            }
            profileBuilder.deviceData = SecurityInfoCache.getInfo(appContext, incomingData);
            return ReportFactory.getReporter(this.a_4, this.b.c())
                    .report(profileBuilder);
        } catch (Throwable error) {
            error.printStackTrace();
            com.alipay.apmobilesecuritysdk.c.a.a(error);
            return null;
        }
    }

    /**
     * Decides whether to register, registers if needed, records the outcome in c and returns it.
     * Exceptions are logged and swallowed.
     */
    public final int a(Map<String, String> parsedConfig) {
        try {
            com.alipay.apmobilesecuritysdk.c.a.a(
                    this.a_4,
                    StringUtils.getString(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), ""),
                    StringUtils.getString(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), ""),
                    a(this.a_4)
            );
            // This value is the key under which the token is cached in ConfigCache and
            // PreferenceStore, and under which the timestamp is saved.
            String sdkVersion = StringUtils.getString(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
            // The return values here are discarded. b() clears old external files, and the two
            // lookups fill ConfigCache from stored copies before ConfigCache.initialize runs.
            b();
            b(this.a_4);
            a(this.a_4, sdkVersion);
            ConfigCache.initialize();

            boolean needRegister;
            // Inside a time window, or when the common check holds, registration happens only if
            // either token is missing.
            if (a() || com.alipay.apmobilesecuritysdk.common.a.a(this.a_4)) {
                String resolved = a(this.a_4, sdkVersion);
                needRegister = StringChecks.isBlank(resolved) || StringChecks.isBlank(b(this.a_4));
            } else {
                // Otherwise the signed device info is recomputed from a cleared cache. A mismatch
                // with the stored client key forces registration.
                SecurityInfoCache.clearCache();
                String currentSnapshot = SecurityInfoCache.getSignedInfo(this.a_4, parsedConfig);
                if (!Objects.equals(currentSnapshot, ConfigCache.getClientKey())) {
                    needRegister = true;
                } else {
                    String deviceNameInput = StringUtils.getString(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
                    String deviceNameOld = StringUtils.getString(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
                    // The checks run in order and the first that holds wins. A blank input value
                    // never forces registration; only a non-blank one differing from the cached
                    // value does.
                    if (!StringChecks.isBlank(deviceNameInput) && !Objects.equals(deviceNameInput, ConfigCache.getMacAddress())) {
                        needRegister = true;
                    } else if (!StringChecks.isBlank(deviceNameOld) && !Objects.equals(deviceNameOld, ConfigCache.getImsi())) {
                        needRegister = true;
                    } else if (!ConfigCache.isRecentlyUpdated(this.a_4, sdkVersion)) {
                        needRegister = true;
                    } else {
                        needRegister = StringChecks.isBlank(a(this.a_4, sdkVersion))
                                || StringChecks.isBlank(b(this.a_4));
                    }
                }
            }

            Context appContext = this.a_4;
            // The environment mode is saved on every run, whether or not registration follows.
            EnvironmentInfo.init(APSecuritySdk.getInstance(this.a_4));
            PrefStore.saveSecondary(appContext, String.valueOf(EnvironmentInfo.getMode()));
            if (needRegister) {
                new com.alipay.apmobilesecuritysdk.c.b();
                // The UMID task runs synchronously, before b(parsedConfig) builds the report.
                UmidSdkWrapper.startUmidTaskSync(this.a_4, com.alipay.apmobilesecuritysdk.b.a.a().b());
                ReportResult regResult = b(parsedConfig);
                // A null result maps to 2 and falls into the error branch.
                int status = regResult != null ? regResult.getResultType() : 2;
                // Status 1 is success: the returned values are persisted to PrefStore, ConfigCache
                // and the stores below.
                if (status == 1) {
                    PrefStore.saveValue(this.a_4, regResult.getDeviceFlag());
                    PrefStore.saveTag(this.a_4, regResult.rpcVersion);
                    PrefStore.saveName(this.a_4, regResult.extraInfo);
                    PrefStore.saveFlag(this.a_4, regResult.hasExpectedFirstFlag());
                    h.f(this.a_4, regResult.extraData);
                    PrefStore.saveToken(this.a_4, regResult.firstFlag);
                    // The client key is recomputed from the same map, for the comparison made on
                    // the next call.
                    ConfigCache.setClientKey(SecurityInfoCache.getSignedInfo(this.a_4, parsedConfig));
                    ConfigCache.putConfig(sdkVersion, regResult.payloadA);
                    ConfigCache.setApdidToken(regResult.payloadB);
                    ConfigCache.setTokenKey(regResult.payloadC);
                    String newDeviceName = StringUtils.getString(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
                    String safeName;
                    // The cache keeps its old value when the input is blank or equal; otherwise it
                    // takes the input. For example, input "" with cached "m1" stays "m1", and
                    // input "m2" becomes "m2".
                    if (StringChecks.isBlank(newDeviceName) || Objects.equals(newDeviceName, ConfigCache.getMacAddress())) {
                        safeName = ConfigCache.getMacAddress();
                    } else {
                        ConfigCache.setMacAddress(newDeviceName);
                        safeName = newDeviceName;
                    }
                    ConfigCache.setMacAddress(safeName);
                    String newOldName = StringUtils.getString(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
                    String safeOldName;
                    if (StringChecks.isBlank(newOldName) || Objects.equals(newOldName, ConfigCache.getImsi())) {
                        safeOldName = ConfigCache.getImsi();
                    } else {
                        ConfigCache.setImsi(newOldName);
                        safeOldName = newOldName;
                    }
                    ConfigCache.setImsi(safeOldName);
                    // After the cache is updated, its snapshot is written to both device stores
                    // and the token to PreferenceStore under the key, and the time is saved last.
                    ConfigCache.initialize();
                    DeviceInfoRecord backupToken = ConfigCache.snapshot();
                    DeviceInfoStore.save(this.a_4, backupToken);
                    DeviceInfoStore.init();
                    LegacyInfoStore.save(this.a_4, new CachedSdkInfo(ConfigCache.getApdidToken(), ConfigCache.getClientKey(), ConfigCache.getTokenKey()));
                    LegacyInfoStore.init();
                    String sigValue = ConfigCache.getConfig(sdkVersion);
                    PreferenceStore.putValue(this.a_4, sdkVersion, sigValue);
                    PreferenceStore.init();
                    PrefStore.saveTimestamp(this.a_4, sdkVersion, System.currentTimeMillis());
                    c = 0;
                } else if (status == 3) {
                    c = 1;
                } else {
                    // Any other status is logged. c becomes 0 if a token for this key still
                    // resolves, otherwise 4, so an existing token outlasts a failed registration.
                    String statusNote;
                    if (regResult != null) {
                        statusNote = new StringBuilder(StringCipher.decrypt(new byte[0], new byte[0])).append(regResult.errorMessage).toString();
                    } else {
                        statusNote = StringCipher.decrypt(new byte[0], new byte[0]);
                    }
                    com.alipay.apmobilesecuritysdk.c.a.a(statusNote);
                    if (StringChecks.isBlank(a(this.a_4, sdkVersion))) {
                        c = 4;
                    } else {
                        c = 0;
                    }
                }
            } else {
                // No registration needed counts as success.
                c = 0;
            }

            // The reporter is built on every run but used only by the upload task.
            Reporter recordManager = ReportFactory.getReporter(this.a_4,
                    this.b.c()
            );
            Context connectivityContext = this.a_4;
            // The service name comes from StringCipher.decrypt. A null manager leaves networkInfo
            // null, which counts as not connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) connectivityContext.getSystemService(StringCipher.decrypt(new byte[0], new byte[0]));
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            // Upload only over a connected Wi-Fi network.
            boolean wifiConnected = networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 1;
            // The flag checked here is the one saved from hasExpectedFirstFlag on an earlier
            // successful registration.
            if (wifiConnected && PrefStore.isFlagSet(connectivityContext)) {
                // The task's path is the app files directory plus a suffix from
                // StringCipher.decrypt.
                String basePath = new StringBuilder(connectivityContext.getFilesDir().getAbsolutePath())
                        .append(StringCipher.decrypt(new byte[0], new byte[0])).toString();
                new ContextProvider(basePath, recordManager).start();
            }
        } catch (Exception e) {
            // Any Exception is logged; c keeps whatever value it had when the exception was
            // thrown.
            com.alipay.apmobilesecuritysdk.c.a.a(e);
        }
        return c;
    }

    /**
     * Looks in ConfigCache first, then PreferenceStore. The preference value is written into the
     * cache even when blank. Failures and misses return "". Each call first runs b(), deleting the
     * external files again.
     */
    public static String a(Context context, String apiKey) {
        try {
            b();
            String hostedToken = ConfigCache.getConfig(apiKey);
            if (!StringChecks.isBlank(hostedToken)) {
                return hostedToken;
            }
            String cachedToken = PreferenceStore.getValue(context, apiKey);
            ConfigCache.putConfig(apiKey, cachedToken);
            if (!StringChecks.isBlank(cachedToken)) {
                return cachedToken;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Falls back to h.f(context) only when b(context) finds no token.
     */
    public static String a(Context context) {
        String token = b(context);
        return StringChecks.isBlank(token) ? h.f(context) : token;
    }

    /**
     * Looks in ConfigCache, then DeviceInfoStore, then LegacyInfoStore. Each record found is
     * applied to the cache even if its token is blank, so its other fields remain available.
     * Failures return "".
     */
    public static String b(Context context) {
        try {
            String memToken = ConfigCache.getApdidToken();
            if (!StringChecks.isBlank(memToken)) {
                return memToken;
            }
            DeviceInfoRecord cachedA = DeviceInfoStore.loadFrom(context);
            if (cachedA != null) {
                ConfigCache.applyFullInfo(cachedA);
                String fromA = cachedA.apdidToken;
                if (!StringChecks.isBlank(fromA)) {
                    return fromA;
                }
            }
            CachedSdkInfo cachedB = LegacyInfoStore.loadFrom(context);
            if (cachedB != null) {
                ConfigCache.applySimpleInfo(cachedB);
                String fromB = cachedB.apdidToken;
                if (!StringChecks.isBlank(fromB)) {
                    return fromB;
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    // Checks whether the current time lies inside one of the configured windows, whose end is extended by a random offset of up to one day.
    public static boolean a() {
        // Each window is a start and end joined by one space, and both parts get the same suffix
        // before parsing.
        SimpleDateFormat formatter = new SimpleDateFormat(StringCipher.decrypt(new byte[0], new byte[0]));
        String[] windowPairs = new String[]{
                StringCipher.decrypt(new byte[0], new byte[0]),
                StringCipher.decrypt(new byte[0], new byte[0]),
                StringCipher.decrypt(new byte[0], new byte[0])
        };
        // The offset is drawn once per call and shared by all windows. Since Math.random() is
        // below 1 and the cast truncates, it lies in 0..86399 seconds; 0.5 gives 43200 seconds,
        // twelve hours.
        int extraSeconds = (int) (Math.random() * 24.0d * 60.0d * 60.0d) * 1;
        try {
            for (int i = 0; i < windowPairs.length; i++) {
                String[] parts = windowPairs[i].split(" ");
                // An entry that does not split into exactly two parts is skipped.
                if (parts != null && parts.length == 2) {
                    Date now = new Date();
                    Date start = formatter.parse(parts[0] + StringCipher.decrypt(new byte[0], new byte[0]));
                    Date endBase = formatter.parse(parts[1] + StringCipher.decrypt(new byte[0], new byte[0]));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(endBase);
                    cal.add(Calendar.SECOND, extraSeconds);
                    Date end = cal.getTime();
                    // Both bounds are exclusive, so a time equal to the start is outside.
                    if (now.after(start) && now.before(end)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure ends the whole check with false, even if a later window would have
            // matched.
            return false;
        }
        return false;
    }

    // Deletes leftover files from external storage.
    public static void b() {
        // Each of the five names gets the same prefix under the external storage root. A file is
        // deleted only if it exists and is writable, and the delete result is ignored. Any
        // Throwable stops the remaining deletions silently.
        try {
            String[] fileNames = new String[]{
                    StringCipher.decrypt(new byte[0], new byte[0]),
                    StringCipher.decrypt(new byte[0], new byte[0]),
                    StringCipher.decrypt(new byte[0], new byte[0]),
                    StringCipher.decrypt(new byte[0], new byte[0]),
                    StringCipher.decrypt(new byte[0], new byte[0])
            };
            for (String tempName : fileNames) {
                File base = Environment.getExternalStorageDirectory();
                File targetFile = new File(base, new StringBuilder(StringCipher.decrypt(new byte[0], new byte[0])).append(tempName).toString());
                if (targetFile.exists() && targetFile.canWrite()) {
                    targetFile.delete();
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
