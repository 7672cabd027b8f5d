/*
 * Shows a no-title dialog describing an app before its download continues: name, version,
 * developer and an icon supplied by AppIconCache, with links to detail and privacy pages. Its data
 * comes from the AdInfo stored for the download id given at construction, and without one the
 * dialog closes at creation. Each user action reports an event for the ad id read from that
 * record, and every dismissal also finishes the activity hosting the dialog.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;

import app.util.codec.u936u930u924_2;

/**
 * 应用信息弹窗
 */
public class AppInfoDialog extends Dialog {

    /**
     * Left at 0 until onCreate copies it from the record's subDownloadId. Events and
     * continueDownload both use it.
     */
    private long adId;
    private final long downloadId;

    private Activity activity;
    private final AdInfo appInfo;
    private TextView appNameView;
    private TextView appVersionView;
    private TextView appDeveloperView;
    private TextView appDetailView;
    private TextView appPrivacyView;
    private TextView giveUpView;
    private ClipImageView iconView;
    private LinearLayout downloadButton;


    public AppInfoDialog(@NonNull Activity context, long downloadID) {
        super(context);
        this.activity = context;
        this.downloadId = downloadID;
        // May be null when no record exists for this id, a case onCreate handles by closing.
        appInfo = AdInfoStore.getInstance().get(downloadId);
    }

    /**
     * Dialog.cancel also ends in dismiss, so back presses, outside touches and each button that
     * closes the dialog all finish the host activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DownloadInstaller.finishActivitySafely(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismissing here finishes the host activity too, so a missing record ends the whole flow
        // before any layout is inflated.
        if (appInfo == null) {
            dismiss();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        adId = appInfo.subDownloadId;
        initViews();
        ComplianceEventReporter.sendSimpleEvent(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adId);
        // Fires only for back presses and outside touches. The give-up button calls dismiss
        // directly, which skips this listener, so it reports its own event instead.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ComplianceEventReporter.reportWithRefer(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adId);
            }
        });
    }

    private void initViews() {
        appNameView = findViewById(R.id.tv_app_name);
        appVersionView = findViewById(R.id.tv_app_version);
        appDeveloperView = findViewById(R.id.tv_app_developer);
        appDetailView = findViewById(R.id.tv_app_detail);
        appPrivacyView = findViewById(R.id.tv_app_privacy);
        giveUpView = findViewById(R.id.tv_give_up);
        iconView = findViewById(R.id.iv_app_icon);
        downloadButton = findViewById(R.id.ll_download);

        appNameView.setText(PackageUtils.joinStrings(appInfo.appName,
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})));
        appVersionView.setText(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                + PackageUtils.joinStrings(appInfo.versionName, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})));
        appDeveloperView.setText(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                + PackageUtils.joinStrings(appInfo.developerName, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})));

        iconView.setRoundRadius(PackageUtils.dp2px(DownloadGlobals.getContext(), 8f));
        iconView.setBackgroundColor(Color.parseColor(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})));

        // If the icon is already cached this runs at once, inside initViews. Otherwise it runs
        // when AppIconCache finishes loading. A null bitmap reports event 8 and leaves only the
        // background colour showing.
        AppIconCache.getInstance().addCallback(downloadId, new AppIconCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    ComplianceEventReporter.reportEventById(8, adId);
                }
            }
        });

        // The detail and privacy links leave the dialog open. Each registers the host activity
        // with ComplianceManager before launching its page for the same download id, then reports
        // a click event.
        appDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceManager.getInstance().setActivity(activity);
                AppDetailInfoActivity.launch(activity, downloadId);
                ComplianceEventReporter.reportWithRefer(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adId);
            }
        });
        appPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceManager.getInstance().setActivity(activity);
                AppPrivacyPolicyActivity.launch(activity, downloadId);
                ComplianceEventReporter.reportWithRefer(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adId);
            }
        });
        giveUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoDialog.this.dismiss();
                ComplianceEventReporter.reportWithRefer(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adId);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before continueDownload is called. Dismissing last then
                // finishes the host activity after the download request has been made.
                ComplianceEventReporter.reportWithRefer(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adId);
                ComplianceManager.getInstance().continueDownload(adId);
                AppInfoDialog.this.dismiss();
            }
        });
    }
}
