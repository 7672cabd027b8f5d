/*
 * Uploads the cached log file to a server. uploadCache schedules a background task that encrypts
 * the cached log with the app key into a separate file, asks requestReport for a value, and sends
 * that value as an upload header together with the file id. After a successful upload it deletes
 * the source log. requestReport builds a JSON body and a token from the device id and device
 * secret, posts them, and takes a string from a nested object when the response code is 2000; for
 * any other code it calls launchApp. launchApp is gated by a stored boolean preference and starts
 * another package's launch activity with device and app identifiers as extras.
 */
package cn.jiguang.filelog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.action2.BuildInfo;
import cn.jiguang.crypto3.AesFileCipher;
import cn.jiguang.crypto3.FileUploader;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.deviceinfo.AppInfo;
import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.report6.ByteDecoder;
import cn.jiguang.verifysdk.util.HashUtils;
import cn.jiguang.util2.PackageUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class Reporter {
    /**
     * Decoded once, when the class loads.
     */
    public final static String reportUrl = ByteDecoder.decode(new byte[]{});

    /**
     * Used in place of reportUrl only when BuildInfo.AppConfig.debugMode is set and this value is
     * non-empty.
     */
    public static String overrideUrl = "";

    /**
     * Passes through whatever requestReport returns, which can be null or an empty string, so
     * callers must treat both as failure.
     */
    public static String fetchReport(Context context, String fileId) {
        String report = requestReport(context, fileId);
        return report;
    }

    public static void uploadCache(final Context context) {
        if (null == context) return;

        // Wait at least 10 seconds before uploading
        int delay = PrefsHelper.get(context, ConfigItem.createIntZeroFlagged());
        // The stored value is in seconds and is multiplied by 1000 below. Example: a stored 0
        // becomes 10, giving 10000 ms, while a stored 30 gives 30000 ms.
        if (delay <= 10) delay = 10;
        ExecutorManager.executeTask(StringDecoder.decode(new byte[]{}, new byte[]{}), new SafeRunnable() {
            @Override
            public void runTask() {
                try {
                    long did = DeviceInfo.getDeviceId(context);
                    // A zero device id stops the task, because the id is needed both in the file
                    // name and by requestReport.
                    if (0 == did) return;

                    String cacheDir = context.getFilesDir() + File.separator + LogFileWriter.cacheDirName + File.separator;
                    String logPath = cacheDir + LogFileWriter.logFileName;
                    File logFile = new File(logPath);
                    // If the cache directory is missing or the log file is missing or empty, there
                    // is nothing to upload.
                    if (!logFile.getParentFile().exists()) {
                        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (!logFile.exists() || logFile.length() == 0) {
                        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    String appLabel = PackageUtils.getAppLabel(context);
                    // The file id is built from the app label and the device id joined by decoded
                    // separators. It names the encrypted copy and is also sent in the upload
                    // headers and the request body.
                    String fileId = StringDecoder.decode(new byte[]{}, new byte[]{}) + appLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + did + StringDecoder.decode(new byte[]{}, new byte[]{});
                    File newLogFile = new File(cacheDir + fileId);
                    // Any existing file with this name is replaced by a new empty one, so the
                    // encrypted output never mixes with an earlier run's output.
                    if (!newLogFile.exists()) {
                        newLogFile.createNewFile();

                        Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + newLogFile.getName());
                    } else {
                        newLogFile.delete();
                        newLogFile.createNewFile();

                        Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + newLogFile.getName());
                    }

                    // The plain log is encrypted with the app key into newLogFile. An empty result
                    // is treated as a failure and the encrypted copy is removed.
                    AesFileCipher.encrypt(AppInfo.getAppKey(context), logFile, newLogFile);
                    if (newLogFile.length() == 0) {
                        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        newLogFile.delete();
                        return;
                    }

                    String report = fetchReport(context, fileId);
                    // TextUtils.isEmpty covers both null and an empty string, matching both
                    // failure returns of requestReport.
                    if (TextUtils.isEmpty(report)) {
                        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        newLogFile.delete();
                        return;
                    }

                    Map<String, String> headers = new HashMap<>();
                    headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fileId);
                    headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), report);

                    boolean ok = FileUploader.upload(context, FileUploader.appSecret, newLogFile, headers);
                    if (ok) {
                        // The source log is deleted only after a successful upload, so a failed
                        // upload leaves it in place for a later call.
                        logFile.delete();

                        // Called with fromCache set to true and an empty appId.
                        launchApp(context, ok, appLabel, "");
                    }
                    // The encrypted copy is deleted whether or not the upload succeeded.
                    newLogFile.delete();
                } catch (Throwable e) {
                    // Every throwable is caught here and only logged, so the executor never sees
                    // the failure.
                    Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        }, delay * 1000);
    }

    public static void launchApp(Context context, boolean fromCache, String appLabel, String appId) {
        // Nothing is launched unless the preference read here is true.
        boolean can = PrefsHelper.get(context, ConfigItem.createBooleanFalsePersistent());
        if (!can) return;

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getDeviceId(context));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfo.getAppKey(context));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), fromCache);
        context.startActivity(intent);
    }

    /**
     * Returns an empty string when the app key is missing, when the response body is empty, when
     * the response code is not 2000, or when an exception is caught. Returns null when the device
     * id is zero, the device secret is empty, the token is empty, or the HTTP status is not 200.
     */
    public static String requestReport(final Context context, String fileId) {
        String result = "";
        try {
            final String key = AppInfo.getAppKey(context);
            if (TextUtils.isEmpty(key)) {
                Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return result;
            }

            String url = reportUrl;
            if (BuildInfo.AppConfig.debugMode && !TextUtils.isEmpty(overrideUrl)) url = overrideUrl;

            final long did = DeviceInfo.getDeviceId(context);
            if (0 == did) {
                Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            final String aid = DeviceInfo.getDeviceSecret(context);
            if (TextUtils.isEmpty(aid)) {
                Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }

            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), did);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fileId);

            // The token is built in three steps: hash the secret and uppercase it, then hash the
            // device id concatenated with that value and uppercase it, then Base64-encode the
            // device id, a decoded separator and the hash.
            String aidMD5 = HashUtils.digestChars(aid).toUpperCase();
            String token = HashUtils.digestChars(did + aidMD5).toUpperCase();
            if (TextUtils.isEmpty(token)) return null;
            // URL_SAFE replaces '+' and '/' with '-' and '_', and NO_WRAP leaves out line breaks,
            // so the token fits on a single header line.
            token = Base64.encodeToString((did + StringDecoder.decode(new byte[]{}, new byte[]{}) + token).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            if (TextUtils.isEmpty(token)) return null;

            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + body);

            HttpRequest request = new HttpRequest(url);
            request.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            // The token goes into a header after a decoded prefix.
            request.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            request.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setBody(body.toString());

            HttpResponse response = HttpUtils.httpPost(context, request);
            int code = response.getResponseCode();
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code);
            // Only HTTP 200 continues; any other status returns null.
            if (HttpURLConnection.HTTP_OK != code) return null;

            String resp = response.getResponseBody();
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + resp);
            if (TextUtils.isEmpty(resp)) return result;

            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + resp);
            JSONObject json = new JSONObject(resp);
            // optInt returns 0 when the field is missing, so a response without the field takes
            // the else branch.
            if (2000 == json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // If the nested object is absent the result is an empty string; optString also
                // returns an empty string when the key is missing.
                result = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})) != null ? json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).optString(StringDecoder.decode(new byte[]{}, new byte[]{})) : "";
            } else {
                Logger2.warnConsole(StringDecoder.decode(new byte[]{ 32, -17, 11, -58, 5, -20, 9, -56, 9, -20, 28, -27, 30 }, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // For a response code other than 2000, launchApp is called with fromCache set to
                // false and an appId taken from the response.
                launchApp(context, false, "", json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } catch (Throwable e) {
            // After an exception, result still holds its last value, which is an empty string on
            // every path that reaches this point.
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return result;
    }
}
