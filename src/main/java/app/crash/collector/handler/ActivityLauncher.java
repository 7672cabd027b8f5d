/*
 * Collects app, device, package and crash details when a crash is handled, storing each as a
 * key/value entry in the crash store's memory store. collect runs the main path: it records
 * package, channel, directory, timezone, storage and counter values, then the stack trace, user
 * data, and signature and APK details. It finishes by calling the device, package and base-info
 * helpers in that order. Most steps sit in their own try blocks, so a failing lookup drops only
 * its own entries. A short summary string is built alongside and written to the error log at the
 * end.
 */
package app.crash.collector.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import hera.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.Principal;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

import app.util.codec.ByteStringDecoder;

import org.hera.crash.BaseCollector;
import org.hera.crash.HeraCrashConfig;
import org.hera.crash.HeraStore;

import app.device.util.DeviceInfoUtil;
import app.recovery.core.CrashHandler;

/**
 * 崩溃时收集应用与设备信息
 */
public class ActivityLauncher extends BaseCollector {

    /**
     * source of the package name and package manager for every lookup in this class.
     */
    public Context context;
    /**
     * supplies the user id and timestamp read here, and is passed whole to the config helpers for
     * channel and extra info.
     */
    public LogFileCollector mInfo;
    /**
     * shared by the normal and the fallback branch of the trace step, so a stored trace always
     * sits under this one key.
     */
    public static final String STACK_TRACE_KEY=ByteStringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * caller-supplied session data; this class calls only getUserId and getTimestamp directly.
     */
    public interface LogFileCollector {
        String getChannelId();

        String getSessionId();

        String getTimestamp();

        String getUserId();
    }

    public ActivityLauncher(Context context, LogFileCollector loginfo) {
        this.context = context;
        mInfo = loginfo;
    }

    @Override
    public void collect(HeraStore store, Thread t, Throwable e) {
        HeraStore.MemoryStore memoryStore = store.getMemoryStore();
        // summary for the final log line, built in parallel with the store entries; 400 is only an
        // initial capacity.
        StringBuilder logger = new StringBuilder(400);
        String pkgName = this.context.getPackageName();
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}),pkgName);
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}),HeraCrashConfig.getChannel(mInfo));
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}),this.context.getApplicationInfo().dataDir);
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}),TimeZone.getDefault().getDisplayName());
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}),FileUtils.getStorageInfo());
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ByteStringDecoder.decode(new byte[]{},new byte[]{}));
        // stores a property value, a decoded separator and an integer joined into one string, with
        // -1 passed as the integer lookup's third argument.
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), app.recovery.core.ActivityLauncher.getProperty(this.context, ByteStringDecoder.decode(new byte[]{},new byte[]{}))+ ByteStringDecoder.decode(new byte[]{},new byte[]{})+ app.recovery.core.ActivityLauncher.getInt(this.context, ByteStringDecoder.decode(new byte[]{},new byte[]{}), -1));
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}),FileUtils.getStorageInfo());
        logger.append(ByteStringDecoder.decode(new byte[]{},new byte[]{})+ FileUtils.getStorageInfo());
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(app.recovery.core.ActivityLauncher.getCount(this.context)));

        try {
            // kept in its own try so a failing device query drops only this entry and collection
            // goes on.
            String deviceInfo = DeviceInfoUtil.getDeviceInfo(this.context);
            memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}),deviceInfo);
        } catch (Throwable ignore) {
        }
        try {
            StringWriter ex = new StringWriter();
            PrintWriter writer = new PrintWriter(ex);
            e.printStackTrace(writer);

            // the causes are written after the main trace
            for(Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(writer);
            }

            String trace = ex.toString();
            writer.close();
            memoryStore.putValue(STACK_TRACE_KEY,trace);
        } catch (Throwable error) {
            StringWriter errorWriter = new StringWriter();
            PrintWriter cause = new PrintWriter(errorWriter);
            error.printStackTrace(cause);
            memoryStore.putValue(STACK_TRACE_KEY, ByteStringDecoder.decode(new byte[]{},new byte[]{})+ errorWriter.toString());
            cause.close();
        }

        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(FileUtils.getStorageState(this.context)));
        String extra = HeraCrashConfig.getExtraInfo(mInfo);
        // the extra value is stored only when non-empty, but the summary below appends it anyway,
        // so a null extra appears there as the text null.
        if (!TextUtils.isEmpty(extra)) {
            memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), extra);
        }
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), mInfo.getUserId());
        logger.append(ByteStringDecoder.decode(new byte[]{},new byte[]{})+ extra);
        logger.append(ByteStringDecoder.decode(new byte[]{},new byte[]{})+ mInfo.getUserId());

        try {
            PackageManager packageManager = this.context.getPackageManager();
            // flag 64 asks for signing signatures, which the signature hash and issuer steps below
            // read from packageInfo.signatures.
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 64);
            String installerPackageName = packageManager.getInstallerPackageName(pkgName);
            memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), installerPackageName);
            if(packageInfo != null) {
                memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(packageInfo.versionCode));
                logger.append(ByteStringDecoder.decode(new byte[]{},new byte[]{})+ packageInfo.versionCode);
                // bit 1 of the application flags marks a system app.
                boolean isSystemApp = (packageInfo.applicationInfo.flags & 1) == 1;
                memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(isSystemApp));

                try {
                    String signatures = FileUtils.computeHash(FileUtils.getSignatureBytes(packageInfo.signatures));
                    memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), signatures);
                    logger.append(ByteStringDecoder.decode(new byte[]{},new byte[]{})+ signatures);
                } catch (Throwable ignore) {
                }

                try {
                    String issuers = getSignatureIssuers(packageInfo.signatures);
                    // if getSignatureIssuers returns null, String.valueOf turns it into the text
                    // null before encoding, so the entry is still written.
                    memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), URLEncoder.encode(String.valueOf(issuers), ByteStringDecoder.decode(new byte[]{},new byte[]{})));
                } catch (Throwable ignore) {
                }

                String value;
                File apkFile;
                String key;
                // one of three decoded keys is chosen: no source path, a readable APK file (value
                // is its MD5), or a path that is not a readable file.
                if(TextUtils.isEmpty(packageInfo.applicationInfo.publicSourceDir)) {
                    key = ByteStringDecoder.decode(new byte[]{},new byte[]{});
                    value = ByteStringDecoder.decode(new byte[]{},new byte[]{});
                } else {
                    apkFile = new File(packageInfo.applicationInfo.publicSourceDir);
                    if(apkFile.isFile() && apkFile.canRead()) {
                        key = ByteStringDecoder.decode(new byte[]{},new byte[]{});
                        value = String.valueOf(FileUtils.getFileMd5(apkFile));
                    } else {
                        key = ByteStringDecoder.decode(new byte[]{},new byte[]{});
                        value = ByteStringDecoder.decode(new byte[]{},new byte[]{});
                    }
                }

                memoryStore.putValue(key, value);
            }
        } catch (Throwable ignore) {
        }
        // these three helpers run after the package block even when it failed, since its
        // exceptions are swallowed above.
        putDeviceInfo(store);
        putPackageInfo(store.getMemoryStore());
        putBaseInfo(store);
        Log.e(ByteStringDecoder.decode(new byte[]{},new byte[]{}),logger.toString());
    }

    /**
     * Parses each signature as an X.509 certificate and joins the issuer names with a decoded
     * separator, trimming leading and trailing whitespace. Any failure, including a null array or
     * bytes that are not a certificate, returns null rather than a partial list.
     */
    public final String getSignatureIssuers(Signature[] signatures) {
        try {
            CertificateFactory cff = CertificateFactory.getInstance(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
            StringBuilder sb = new StringBuilder();
            Signature[] ls = signatures;
            int count = signatures.length;

            for(int i = 0; i < count; ++i) {
                Signature s = ls[i];
                X509Certificate cert = (X509Certificate)cff.generateCertificate(new ByteArrayInputStream(s.toByteArray()));
                Principal issuer = cert.getIssuerDN();
                sb.append(issuer.toString()).append(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
            }

            String result = sb.toString().trim();
            return result;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Records SDK level, model, manufacturer and primary ABI; an exception loses the remaining
     * entries, not the crash report.
     */
    public final void putDeviceInfo(HeraStore store) {
        try {
            HeraStore.MemoryStore store2 = store.getMemoryStore();
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(Build.VERSION.SDK_INT));
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), Build.MODEL);
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(Build.MANUFACTURER));
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), Build.CPU_ABI);
        } catch (Throwable ignore) {
        }
    }

    public final void putPackageInfo(HeraStore.MemoryStore memoryStore) {
        try {
            PackageManager packageManager = this.context.getPackageManager();

            // the first lookup has its own try, so a missing package there still lets the second
            // lookup run.
            try {
                PackageInfo firstInfo = packageManager.getPackageInfo(ByteStringDecoder.decode(new byte[]{},new byte[]{}), 0);
                // stored as versionName, a decoded separator, then versionCode.
                String firstVersion = firstInfo.versionName + ByteStringDecoder.decode(new byte[]{},new byte[]{})+ firstInfo.versionCode;
                memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), firstVersion);
            } catch (Throwable ignore) {
            }

            // a failure here is caught by the outer try and leaves only this entry out.
            PackageInfo pkg = packageManager.getPackageInfo(ByteStringDecoder.decode(new byte[]{},new byte[]{}), 0);
            String src = pkg.versionName + ByteStringDecoder.decode(new byte[]{},new byte[]{}) + pkg.versionCode;
            memoryStore.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), src);
        } catch (Throwable ignore) {
        }

    }

    /**
     * Records timing and launch-state values, ending with the elapsed time between the crash
     * timestamp and the recorded start time.
     */
    public final void putBaseInfo(HeraStore store) {
        try {
            HeraStore.MemoryStore store2 = store.getMemoryStore();
            String logTime = mInfo.getTimestamp();
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), logTime);
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(CrashHandler.startWallTime));
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(app.recovery.core.ActivityLauncher.getCount(this.context)));
            // the flag picks one of two decoded strings; String.valueOf just passes that string
            // on.
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(CrashHandler.isNewVersion?ByteStringDecoder.decode(new byte[]{},new byte[]{}):ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            // the stored value is the reading divided by 1000 with long division.
            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(app.recovery.core.ActivityLauncher.getTimestamp(this.context)/1000L));

            // -1 when a time is unknown, -2 when the timestamp is not a number
            long local;
            try {
                long parsed = Long.parseLong(logTime);
                // both values must exceed 1; for example, a timestamp of 5000 with a start time of
                // 2000 gives 3000, while a start time of 0 gives -1.
                local = parsed>1L&&CrashHandler.startWallTime>1L?parsed-CrashHandler.startWallTime:-1L;
            } catch (NumberFormatException ignore) {
                // reached for text such as abc, and also for a null timestamp, since parsing null
                // throws this exception.
                local = -2L;
            }

            store2.putValue(ByteStringDecoder.decode(new byte[]{},new byte[]{}),String.valueOf(local));
        } catch (Throwable ignore) {
        }

    }
}
