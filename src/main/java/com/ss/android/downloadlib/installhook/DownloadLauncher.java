package com.ss.android.downloadlib.installhook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.ActionResult;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;

// Opens what an ad points to: its deep link (result 1, or 2 when it fails), the installed app (3, or 4), or the
// app's page in an app store (5, or 6).
public class DownloadLauncher {
    public static final int CODE_NO_TARGET = 1;
    public static final int CODE_NOT_RESOLVED = 2;
    public static final int CODE_START_FAILED = 3;

    private static int start(Context context, Intent intent) {
        if (context == null || intent == null) {
            return CODE_NO_TARGET;
        }
        if (!PackageUtils.isIntentResolvable(context, intent)) {
            return CODE_NOT_RESOLVED;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return 0;
        } catch (Throwable t) {
            return CODE_START_FAILED;
        }
    }

    public static ActionResult openByUrl(String url, AdEventModel model) {
        if (TextUtils.isEmpty(url)) {
            return new ActionResult(2, CODE_NO_TARGET);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (model != null && !TextUtils.isEmpty(model.getPackageName())) {
            intent.setPackage(model.getPackageName());
        }
        int code = start(DownloadGlobals.getContext(), intent);
        return code == 0 ? new ActionResult(1, "open_url").setUrl(url) : new ActionResult(2, code);
    }

    public static ActionResult openByPackage(Context context, String packageName, AdEventModel model) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return new ActionResult(4, CODE_NO_TARGET);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return new ActionResult(4, CODE_NOT_RESOLVED);
        }
        int code = start(context, intent);
        return code == 0 ? new ActionResult(3, "open_package") : new ActionResult(4, code);
    }

    public static ActionResult openByUrlOrPackage(AdEventModel model, String url, String packageName) {
        ActionResult result = openByUrl(url, model);
        if (result.getType() == 2) {
            result = openByPackage(DownloadGlobals.getContext(), packageName, model);
        }
        return result;
    }

    public static ActionResult openByUri(Context context, Uri uri) {
        if (uri == null) {
            return new ActionResult(6, CODE_NO_TARGET);
        }
        int code = start(context, new Intent(Intent.ACTION_VIEW, uri));
        return code == 0 ? new ActionResult(5, "open_uri").setUrl(uri.toString()) : new ActionResult(6, code);
    }

    public static boolean openQuickApp(Context context, String url) {
        return !TextUtils.isEmpty(url) && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url))) == 0;
    }

    // The app's page in an app store.
    public static ActionResult resolve(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new ActionResult(6, CODE_NO_TARGET);
        }
        Uri uri = Uri.parse("market://details?id=" + packageName);
        int code = start(context, new Intent(Intent.ACTION_VIEW, uri));
        return code == 0 ? new ActionResult(5, "market").setUrl(uri.toString()) : new ActionResult(6, code);
    }

    public static ActionResult resolve(Context context, DownloadTaskInfo task, String packageName) {
        return resolve(context, packageName);
    }
}
