package com.ss.android.downloadlib.installhook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadlib.db.AdEventSender;

// Opens an ad's links from an activity: its deep link, else its web page in a browser.
public class JumpHelper {

    private static boolean view(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!PackageUtils.isIntentResolvable(activity, intent)) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean openAdLink(Activity activity, String url, long id, String webUrl, String extra) {
        boolean opened = view(activity, url) || view(activity, webUrl);
        AdEventSender.getInstance().sendEventById(opened ? "open_link_success" : "open_link_failed", id);
        return opened;
    }

    public static boolean openExternalBrowser(Activity activity, String url, long id, boolean keepActivity) {
        boolean opened = view(activity, url);
        AdEventSender.getInstance().sendEventById(opened ? "open_browser_success" : "open_browser_failed", id);
        return opened;
    }
}
