package com.alipay.apmobilesecuritysdk.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.alipay.apmobilesecuritysdk.device.e;
import com.alipay.apmobilesecuritysdk.storage.b;
import com.alipay.apmobilesecuritysdk.storage.c;
import com.alipay.apmobilesecuritysdk.storage.d;
import com.alipay.apmobilesecuritysdk.storage.g;
import com.alipay.apmobilesecuritysdk.storage.h;
import com.alipay.apmobilesecuritysdk.storage.i;
import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.apmobilesecuritysdk.otherid.UmidSdkWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import shared.device.client.core.api.ReportService;
import shared.device.client.core.env.EnvironmentInfo;
import shared.device.client.core.model.ReportRequest;
import app.security.core.module.model.ReportResult;
import shared.device.client.core.rpc.ReportServiceFactory;
import shared.device.client.core.upload.UploadTask;
import shared.device.client.core.util.TextUtil;
import shared.util.text.cipher.StringCipher;

public final class a {
    public com.alipay.apmobilesecuritysdk.b.a b = com.alipay.apmobilesecuritysdk.b.a.a();
    public int c = 4;
    public Context a_4;

    public a(Context context) {
        this.a_4 = context;
    }

    private ReportResult b(Map<String, String> incomingData) {
        try {
            Context appContext = this.a_4;
            ReportRequest profileBuilder = new ReportRequest();
            String alipayToken = TextUtil.getValue(incomingData, StringCipher.decrypt(new byte[0], new byte[0]), "");
            String externalToken = TextUtil.getValue(incomingData, StringCipher.decrypt(new byte[0], new byte[0]), "");
            String deviceNameInput = TextUtil.getValue(incomingData, StringCipher.decrypt(new byte[0], new byte[0]), "");
            String resolvedToken = a(appContext, alipayToken);
            String umidValue = UmidSdkWrapper.getSecurityToken(appContext);
            String deviceName = h.d(appContext);
            if (TextUtil.isNotBlank(externalToken)) {
                profileBuilder.token = externalToken;
            } else {
                profileBuilder.token = resolvedToken;
            }
            profileBuilder.securityToken = umidValue;
            profileBuilder.deviceName = deviceName;
            profileBuilder.type = StringCipher.decrypt(new byte[0], new byte[0]);
            c mainToken = d.c(appContext);
            String primaryCandidate = "";
            String primaryMeta = "";
            if (mainToken != null) {
                primaryCandidate = mainToken.a;
                primaryMeta = mainToken.c;
            }
            if (TextUtil.isBlank(primaryCandidate)) {
                b mainMirror = com.alipay.apmobilesecuritysdk.e.a.c(appContext);
                if (mainMirror != null) {
                    primaryCandidate = mainMirror.a;
                    primaryMeta = mainMirror.c;
                }
            }
            c backupToken = d.b();
            String backupCandidate = "";
            String backupMeta = "";
            if (backupToken != null) {
                backupCandidate = backupToken.a;
                backupMeta = backupToken.c;
            }
            if (TextUtil.isBlank(backupCandidate)) {
                b backupMirror = com.alipay.apmobilesecuritysdk.e.a.b();
                if (backupMirror != null) {
                    backupCandidate = backupMirror.a;
                    backupMeta = backupMirror.c;
                }
            }
            profileBuilder.inputName = deviceNameInput;
            if (TextUtil.isBlank(primaryCandidate)) {
                profileBuilder.deviceId = backupCandidate;
            } else {
                profileBuilder.deviceId = primaryCandidate;
            }
            profileBuilder.deviceInfo = e.a(appContext, incomingData);
            return ReportServiceFactory.create(this.a_4, this.b.c())
                    .report(profileBuilder);
        } catch (Throwable error) {
            error.printStackTrace();
            com.alipay.apmobilesecuritysdk.c.a.a(error);
            return null;
        }
    }

    public final int a(Map<String, String> parsedConfig) {
        try {
            com.alipay.apmobilesecuritysdk.c.a.a(
                    this.a_4,
                    TextUtil.getValue(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), ""),
                    TextUtil.getValue(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), ""),
                    a(this.a_4)
            );
            String sdkVersion = TextUtil.getValue(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
            b();
            b(this.a_4);
            a(this.a_4, sdkVersion);
            i.a();

            boolean needRegister;
            if (a() || com.alipay.apmobilesecuritysdk.common.a.a(this.a_4)) {
                String resolved = a(this.a_4, sdkVersion);
                needRegister = TextUtil.isBlank(resolved) || TextUtil.isBlank(b(this.a_4));
            } else {
                e.a();
                String currentSnapshot = e.b(this.a_4, parsedConfig);
                if (!TextUtil.isEqual(currentSnapshot, i.c())) {
                    needRegister = true;
                } else {
                    String deviceNameInput = TextUtil.getValue(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
                    String deviceNameOld = TextUtil.getValue(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
                    if (TextUtil.isNotBlank(deviceNameInput) && !TextUtil.isEqual(deviceNameInput, i.d())) {
                        needRegister = true;
                    } else if (TextUtil.isNotBlank(deviceNameOld) && !TextUtil.isEqual(deviceNameOld, i.e())) {
                        needRegister = true;
                    } else if (!i.a(this.a_4, sdkVersion)) {
                        needRegister = true;
                    } else {
                        needRegister = TextUtil.isBlank(a(this.a_4, sdkVersion))
                                || TextUtil.isBlank(b(this.a_4));
                    }
                }
            }

            Context appContext = this.a_4;
            EnvironmentInfo.init(APSecuritySdk.getInstance(this.a_4));
            h.b(appContext, String.valueOf(EnvironmentInfo.getMode()));
            if (needRegister) {
                new com.alipay.apmobilesecuritysdk.c.b();
                UmidSdkWrapper.startUmidTaskSync(this.a_4, com.alipay.apmobilesecuritysdk.b.a.a().b());
                ReportResult regResult = b(parsedConfig);
                int status = regResult != null ? regResult.getStatus() : 2;
                if (status == 1) {
                    h.a(this.a_4, regResult.getSettings());
                    h.d(this.a_4, regResult.getDeviceName());
                    h.e(this.a_4, regResult.version);
                    h.a(this.a_4, regResult.uploadSwitch);
                    h.f(this.a_4, regResult.webConfig);
                    h.g(this.a_4, regResult.extraConfig);
                    i.c(e.b(this.a_4, parsedConfig));
                    i.a(sdkVersion, regResult.appToken);
                    i.b(regResult.deviceToken);
                    i.d(regResult.dynamicKey);
                    String newDeviceName = TextUtil.getValue(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
                    String safeName;
                    if (!TextUtil.isNotBlank(newDeviceName) || TextUtil.isEqual(newDeviceName, i.d())) {
                        safeName = i.d();
                    } else {
                        i.e(newDeviceName);
                        safeName = newDeviceName;
                    }
                    i.e(safeName);
                    String newOldName = TextUtil.getValue(parsedConfig, StringCipher.decrypt(new byte[0], new byte[0]), "");
                    String safeOldName;
                    if (!TextUtil.isNotBlank(newOldName) || TextUtil.isEqual(newOldName, i.e())) {
                        safeOldName = i.e();
                    } else {
                        i.f(newOldName);
                        safeOldName = newOldName;
                    }
                    i.f(safeOldName);
                    i.a();
                    c backupToken = i.g();
                    d.a(this.a_4, backupToken);
                    d.a();
                    com.alipay.apmobilesecuritysdk.e.a.a(this.a_4, new b(i.b(), i.c(), i.f()));
                    com.alipay.apmobilesecuritysdk.e.a.a();
                    String sigValue = i.a(sdkVersion);
                    g.a(this.a_4, sdkVersion, sigValue);
                    g.a();
                    h.a(this.a_4, sdkVersion, System.currentTimeMillis());
                    c = 0;
                } else if (status == 3) {
                    c = 1;
                } else {
                    String statusNote;
                    if (regResult != null) {
                        statusNote = new StringBuilder(StringCipher.decrypt(new byte[0], new byte[0])).append(regResult.message).toString();
                    } else {
                        statusNote = StringCipher.decrypt(new byte[0], new byte[0]);
                    }
                    com.alipay.apmobilesecuritysdk.c.a.a(statusNote);
                    if (TextUtil.isBlank(a(this.a_4, sdkVersion))) {
                        c = 4;
                    } else {
                        c = 0;
                    }
                }
            } else {
                c = 0;
            }

            ReportService recordManager = ReportServiceFactory.create(this.a_4,
                    this.b.c()
            );
            Context connectivityContext = this.a_4;
            ConnectivityManager connectivityManager = (ConnectivityManager) connectivityContext.getSystemService(StringCipher.decrypt(new byte[0], new byte[0]));
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            // Upload only over a connected Wi-Fi network.
            boolean wifiConnected = networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 1;
            if (wifiConnected && h.c(connectivityContext)) {
                String basePath = new StringBuilder(connectivityContext.getFilesDir().getAbsolutePath())
                        .append(StringCipher.decrypt(new byte[0], new byte[0])).toString();
                new UploadTask(basePath, recordManager).start();
            }
        } catch (Exception e) {
            com.alipay.apmobilesecuritysdk.c.a.a(e);
        }
        return c;
    }

    public static String a(Context context, String apiKey) {
        try {
            b();
            String hostedToken = i.a(apiKey);
            if (!TextUtil.isBlank(hostedToken)) {
                return hostedToken;
            }
            String cachedToken = g.a(context, apiKey);
            i.a(apiKey, cachedToken);
            if (!TextUtil.isBlank(cachedToken)) {
                return cachedToken;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String a(Context context) {
        String token = b(context);
        return TextUtil.isBlank(token) ? h.f(context) : token;
    }

    public static String b(Context context) {
        try {
            String memToken = i.b();
            if (!TextUtil.isBlank(memToken)) {
                return memToken;
            }
            c cachedA = d.b(context);
            if (cachedA != null) {
                i.a(cachedA);
                String fromA = cachedA.a;
                if (TextUtil.isNotBlank(fromA)) {
                    return fromA;
                }
            }
            b cachedB = com.alipay.apmobilesecuritysdk.e.a.b(context);
            if (cachedB != null) {
                i.a(cachedB);
                String fromB = cachedB.a;
                if (TextUtil.isNotBlank(fromB)) {
                    return fromB;
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    // Checks whether the current time lies inside one of the configured windows, whose end is extended by a random offset of up to one day.
    public static boolean a() {
        SimpleDateFormat formatter = new SimpleDateFormat(StringCipher.decrypt(new byte[0], new byte[0]));
        String[] windowPairs = new String[]{
                StringCipher.decrypt(new byte[0], new byte[0]),
                StringCipher.decrypt(new byte[0], new byte[0]),
                StringCipher.decrypt(new byte[0], new byte[0])
        };
        int extraSeconds = (int) (Math.random() * 24.0d * 60.0d * 60.0d) * 1;
        try {
            for (int i = 0; i < windowPairs.length; i++) {
                String[] parts = windowPairs[i].split(" ");
                if (parts != null && parts.length == 2) {
                    Date now = new Date();
                    Date start = formatter.parse(parts[0] + StringCipher.decrypt(new byte[0], new byte[0]));
                    Date endBase = formatter.parse(parts[1] + StringCipher.decrypt(new byte[0], new byte[0]));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(endBase);
                    cal.add(Calendar.SECOND, extraSeconds);
                    Date end = cal.getTime();
                    if (now.after(start) && now.before(end)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    // Deletes leftover files from external storage.
    public static void b() {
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
