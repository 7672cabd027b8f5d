/*
 * Opens a system or vendor settings screen where the user can allow installs from unknown sources
 * for this app. When it returns, it dismisses a prompt dialog. launchSettings tries the intents
 * from buildAppIntent, buildManufacturerIntent, buildPackageUriIntent and createDefaultIntent in
 * that order, each through startActivityForResult with the same request code. Any Throwable moves
 * on to the next candidate. Every builder except createDefaultIntent gets its context from
 * getSafeContext and returns null when no context is available.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.notification.DownloadPromptHelper;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import lib.app.util.codec.StringDecoder;

/**
 * 未知应用来源授权 Fragment。
 */
public class UnknownSourceFragment extends Fragment {

    /** 跳转 startActForRes 请求码 */
    private static final int REQ_UNKNOWN_SOURCE = 1000;

    /**
     * Puts the package name under three decoded keys and the application uid under two on an
     * action-only intent.
     */
    private Intent buildAppIntent() {
        Context context = getSafeContext();
        if (context == null) {
            return null;
        }

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String packageName = context.getPackageName();
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        int uid = context.getApplicationInfo().uid;
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        return intent;
    }

    /**
     * The last resort in the chain: it has an action only and no package data, and it is static,
     * so it needs no context.
     */
    public static Intent createDefaultIntent() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return intent;
    }

    /**
     * Prefers the app-wide context from DownloadComponentManager. It falls back to the host
     * activity's application context only when the fragment is attached and the activity is not
     * finishing, and otherwise returns null.
     */
    private Context getSafeContext() {
        Context applicationContext = DownloadComponentManager.getAppContext();
        if (applicationContext == null
                && getActivity() != null
                && !getActivity().isFinishing()) {
            applicationContext = getActivity().getApplicationContext();
        }
        return applicationContext;
    }

    public void launchSettings() {
        try {
            startActivityForResult(buildAppIntent(), REQ_UNKNOWN_SOURCE);
        } catch (Throwable e) {
            try {
                startActivityForResult(buildManufacturerIntent(), REQ_UNKNOWN_SOURCE);
            } catch (Throwable ex) {
                try {
                    startActivityForResult(buildPackageUriIntent(), REQ_UNKNOWN_SOURCE);
                } catch (Throwable exx) {
                    // This final attempt is not wrapped, so if it fails the exception reaches the
                    // caller of launchSettings.
                    startActivityForResult(createDefaultIntent(), REQ_UNKNOWN_SOURCE);
                }
            }
        }
    }

    public Intent buildManufacturerIntent() {
        Context context = getSafeContext();
        if (context == null) {
            return null;
        }

        String pkg = context.getPackageName();

        // The manufacturer name is lowercased once and matched by substring, and the first
        // matching branch returns an explicit component with the package extra.
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            String m = Build.MANUFACTURER.toLowerCase();
            Intent in;
            ComponentName cn;
            if (m.contains(DownloadConstants.LOWER_OPPO)) {
                in = new Intent();
                in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), pkg);
                cn = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                in.setComponent(cn);
                return in;
            }

            if (m.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                in = new Intent();
                in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), pkg);
                ComponentName comp;
                // The target component class depends on whether the device runs N_MR1 (API 25) or
                // later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    comp = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    comp = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                in.setComponent(comp);
                return in;
            }

            // This branch applies only below N_MR1; on newer versions that manufacturer falls
            // through to the generic intent.
            if (m.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                in = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), pkg);
                cn = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                in.setComponent(cn);
                return in;
            }
        }

        // Reached when the manufacturer is empty or matches no branch; it builds the same
        // package-URI intent as buildPackageUriIntent.
        Uri packageUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        Intent gen = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), packageUri);
        return gen;
    }

    public Intent buildPackageUriIntent() {
        Context context = getSafeContext();
        if (context == null) {
            return null;
        }

        Uri packageUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        Intent gen = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), packageUri);
        return gen;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every request code and result, so returning from any of the launched screens
        // dismisses the prompt; the current notification-enabled state is passed along.
        DownloadPromptHelper.dismissDialog(DownloadPromptHelper.areNotificationsEnabled2());
    }
}
