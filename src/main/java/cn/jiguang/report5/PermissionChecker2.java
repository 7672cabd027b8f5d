package cn.jiguang.report5;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import cn.jiguang.action2.CoreHelper;

/**
 * The report path of the SDK's reporters: who this client is, the checks before reporting, and
 * the HTTP POST of a report to the report server (the built-in host, or a custom one when set).
 */
public class PermissionChecker2 {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static volatile String customHost;

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /** Uses another report host (for tests and test builds); null goes back to the built-in one. */
    public static void setCustomHost(String host) {
        customHost = host;
    }

    public static boolean isCustomHostEnabled() {
        return !TextUtils.isEmpty(customHost);
    }

    public static String getCustomHost() {
        return customHost;
    }

    public static String getClientId(Context context) {
        return CoreHelper.getInstallId(context);
    }

    public static String getEnvironment(Context context) {
        return CoreHelper.getNetworkType(context);
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk_int", Build.VERSION.SDK_INT);
            info.put("network", CoreHelper.getNetworkType(context));
        } catch (Exception ignored) {
        }
        return info;
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return android.app.Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == Process.myPid()) {
                    return p.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Reporting is off while the core is switched off. */
    public static boolean isRestricted(Context context) {
        return !CoreHelper.isEnabledByCore(context);
    }

    /** POSTs the report as JSON and returns the server's answer, or an error object as text. */
    public static String request(Context context, String url, JSONObject report) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            if (code != HttpURLConnection.HTTP_OK) {
                return error(code, body.toString("UTF-8"));
            }
            return body.toString("UTF-8");
        } catch (Throwable e) {
            return error(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String error(int code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
        } catch (Exception ignored) {
        }
        return result.toString();
    }
}
