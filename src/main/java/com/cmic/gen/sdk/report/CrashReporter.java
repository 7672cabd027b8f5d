/*
 * Builds a report from settings, device and app data and from queued throwables, serialises it to
 * JSON, and sends it through RequestManager. reportException fills the report, turns each pending
 * Throwable into a JSON entry, clears the queue, then calls upload. upload stores the
 * SettingsStore in the config field before sending, because the result callback reads it back
 * through getConfig to reach the SdkConfig. The callback then updates a retry counter and a
 * timestamp in SpCache, depending on the result code.
 */
package com.cmic.gen.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.AppInfo;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.cache.DeviceInfo;
import com.cmic.gen.sdk.cache.SpCache;
import com.cmic.gen.sdk.config.SdkConfig;
import com.cmic.gen.sdk.request.RequestCallback2;
import com.cmic.gen.sdk.request.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class CrashReporter {
    /**
     * Set by upload and read when the callback runs, so a callback that fires after a later upload
     * sees the newer store.
     */
    public SettingsStore config;

    public void reportException(Context context, String extraStatus, SettingsStore config) {
        try {
            // Fields are set on whatever object config.getSettings() returns, and that same object
            // is serialised and sent.
            ReportInfo reportInfo = config.getSettings();
            String deviceId = AppInfo.getAppVersion(context);
            reportInfo.setExtraStatus(extraStatus);
            reportInfo.setIpAddress(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            // Picks one of two fixed strings from a boolean setting that defaults to false when
            // absent.
            reportInfo.setCostTime(config.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            reportInfo.setSdkVersion(AppInfo.getAppName(context));
            reportInfo.setDeviceId(!TextUtils.isEmpty(deviceId) ? deviceId : "");
            fillReport(reportInfo, config);
            JSONArray extraLog = null;
            // The log array is built only when throwables are queued, so otherwise the report's
            // log field is left untouched.
            if (reportInfo.throwables.size() > 0) {
                extraLog = new JSONArray();
                for (Throwable t : reportInfo.throwables) {
                    // Each stack frame is preceded by a newline, so two frames give
                    // "\nframeA\nframeB".
                    StringBuffer sb = new StringBuffer();
                    JSONObject throwable = new JSONObject();
                    for (StackTraceElement ste : t.getStackTrace()) {
                        sb.append("\n");
                        sb.append(ste.toString());
                    }
                    throwable.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), t.toString());
                    throwable.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());
                    extraLog.put(throwable);
                }
                // Cleared after conversion so the same throwables are not sent again with the next
                // report.
                reportInfo.throwables.clear();
            }
            if (extraLog != null && extraLog.length() > 0) {
                reportInfo.setLogArray(extraLog);
            }
            DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            upload(reportInfo.toJson(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless both arguments are non-null. Some lookups pass a "" default and others
     * use the single-argument form, so those fields take whatever that form returns for a missing
     * key.
     */
    public static void fillReport(ReportInfo reportInfo, SettingsStore config) {
        if (reportInfo != null && config != null) {
            reportInfo.setAppId(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            reportInfo.setRequestId(DeviceInfo.getBrand());
            reportInfo.setReportType(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            reportInfo.setResultCode(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            reportInfo.setErrorMessage(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            reportInfo.setOsVersion(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            reportInfo.setAppKey(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            reportInfo.setSignature(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            reportInfo.setPhoneModel(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            reportInfo.setSimState(DeviceInfo.getModel());
            reportInfo.setCarrier(DeviceInfo.getRelease());
            // A missing int becomes "0".
            reportInfo.setSessionId(String.valueOf(config.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0)));
            reportInfo.setPackageName(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            reportInfo.setAppVersion(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // Difference of two stored longs, each defaulting to 0: 1500 and 1000 give "500", and
            // if both are missing the result is "0".
            reportInfo.setTimestamp(String.valueOf(config.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L) - config.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L)));
            reportInfo.setExtraResult(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // Read from SpCache rather than from the given config.
            reportInfo.setNetworkType(SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            reportInfo.setDeviceModel(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            reportInfo.setCallerUrl(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            reportInfo.setExtraInfo(config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + config.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public void upload(JSONObject jsonObject, SettingsStore store) {
        // Must happen before sendRequest, which passes this.config and whose callback reads it
        // again.
        this.config = store;
        sendRequest(jsonObject);
    }

    private void sendRequest(JSONObject jsonObject) {
        RequestManager.getInstance().sendJsonRequest(jsonObject, this.config, new RequestCallback2() {
            @Override
            public void onResult(String resultCode, String resultMessage, JSONObject obj) {
                // Updates the cached retry counter and timestamp depending on the result code.
                SdkConfig sdkConfig = CrashReporter.getConfig(CrashReporter.this).getConfig();
                Map<String, Object> spValues = new HashMap<String, Object>();
                int retryCount;
                // On the one matching code, the counter and timestamp are reset to 0 and 0L. On
                // any other code, the counter is incremented only when both SdkConfig values are
                // non-zero. With stored 1 and timeout 3, the counter becomes 2 and is saved. With
                // stored 2, it becomes 3, which is not below 3, so the counter is reset to 0 and
                // the current time is stored. If either value is zero, the map stays empty.
                if (!resultCode.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (sdkConfig.getRetryCount() != 0 && sdkConfig.getTimeout() != 0) {
                        retryCount = SpCache.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) + 1;
                        if (retryCount < sdkConfig.getTimeout()) {
                            spValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), retryCount);
                        } else {
                            spValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            spValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
                        }
                    }
                } else {
                    spValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    spValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                }
                // Writes every collected key in one call, and an empty map writes nothing.
                SpCache.putAll(spValues);
            }
        });
    }

    /**
     * Static accessor the anonymous callback uses to reach the field. It returns null if upload
     * has never run.
     */
    public static SettingsStore getConfig(CrashReporter r) {
        return r.config;
    }
}
