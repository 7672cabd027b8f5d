package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ss.android.socialbase.appdownloader.intent.UnknownSourcesIntent;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

// The "install unknown apps" permission: whether the app holds it, and the guide that leads the user to it.
public class UnknownSourceHelper {

    public static boolean isUnknownSourceEnabled(Context context) {
        if (context == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    // Without the permission, shows the guide (which opens the installer afterwards) and returns true.
    public static boolean handleInstallIntent(Context context, DownloadInfo info, Intent installIntent, boolean isContinue) {
        if (context == null || info == null || isUnknownSourceEnabled(context)) {
            return false;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("download_id", info.getId());
            params.put("is_continue", isContinue);
        } catch (Exception ignored) {
        }
        Intent guide = new Intent(context, JumpUnknownSourceActivity.class);
        guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        guide.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), installIntent);
        guide.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getId());
        guide.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.toString());
        try {
            context.startActivity(guide);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    // Opens the system screen for the permission; the installer opens when the user comes back.
    public static boolean tryJumpToSettings(Activity activity, Intent targetIntent, int downloadId, JSONObject params) {
        if (activity == null || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        Intent settings = new UnknownSourcesIntent(activity).createIntent();
        try {
            activity.startActivity(settings);
            pendingTarget = targetIntent;
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static Intent pendingTarget;

    public static void startTargetIntent(Context context, Intent targetIntent, boolean newTask) {
        if (context == null || targetIntent == null) {
            return;
        }
        if (newTask) {
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(targetIntent);
        } catch (Throwable ignored) {
        }
    }

    public static void onJumpSucceeded(int downloadId, JSONObject params) {
        sendEvent(downloadId, "guide_jump_success", params);
    }

    public static void onPositiveClicked(int downloadId, JSONObject params) {
        sendEvent(downloadId, "guide_positive", params);
    }

    public static void onNegativeClicked(int downloadId, JSONObject params) {
        sendEvent(downloadId, "guide_negative", params);
    }

    private static void sendEvent(int downloadId, String event, JSONObject params) {
        DownloadComponentManager.getEventListener().onEvent(downloadId, event, params);
    }
}
