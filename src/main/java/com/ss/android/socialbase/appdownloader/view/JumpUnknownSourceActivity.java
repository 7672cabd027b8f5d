/*
 * Shows a dialog over a fully transparent activity that guides the user to allow installs from
 * unknown sources. onCreate hides the window and registers the activity with ActivityTracker.
 * onNewIntent swaps in the newer intent. onResume reads the jump intent, download id and JSON
 * params from the extras, builds the dialog once and shows it. The positive button, the negative
 * button and cancel each report to UnknownSourceHelper and then finish the activity.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AlertBuilder;
import com.ss.android.socialbase.appdownloader.DeleteDialog;
import com.ss.android.socialbase.appdownloader.DialogFactory;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;
import com.ss.android.socialbase.appdownloader.ActivityTracker;
import com.ss.android.socialbase.appdownloader.ResourceIdResolver;
import com.ss.android.socialbase.appdownloader.UnknownSourceHelper;
import com.ss.android.socialbase.appdownloader.impl.DefaultAlertBuilder;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

/**
 * 未知应用来源引导示弹窗 Activity。
 *
 * <p>跳转未知应用来源的引导 Activity, 调用 makeTransparent 方法实现透明背景
 */
public class JumpUnknownSourceActivity extends Activity {

    /**
     * Re-read from getIntent() on each resume, so it reflects whatever intent onNewIntent last
     * stored; showDialog does nothing while it is null.
     */
    public Intent launchIntent;   // 当前组装 onResume 执行的 Intent
    /**
     * Parcelable extra that may be absent; the negative and cancel paths skip starting it when
     * null.
     */
    @Nullable
    public Intent jumpIntent;
    /**
     * Parsed from a string extra; if parsing throws it keeps its previous value, and when it is
     * null onResume finishes without a dialog.
     */
    public JSONObject params;
    /**
     * Falls back to -1 when the extra is missing, and is passed unchanged to every
     * UnknownSourceHelper callback.
     */
    public int downloadId;
    /**
     * Built at most once by showDialog; later resumes reuse it and only call show() again if it is
     * hidden.
     */
    public DeleteDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is hidden before anything else runs, so the user only ever sees the dialog.
        makeTransparent();
        ActivityTracker.getInstance().recordActivity(this);
    }

    /**
     * 将窗口透明度设为 0，引导页面不可见
     */
    private void makeTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the next onResume read the new extras instead of those
        // from creation.
        setIntent(intent);
        ActivityTracker.getInstance().recordActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        launchIntent = getIntent();
        if (launchIntent != null) {
            jumpIntent = launchIntent.getParcelableExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            downloadId = launchIntent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            try {
                // A missing or malformed string makes the JSONObject constructor throw; the catch
                // only logs it.
                params = new JSONObject(launchIntent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without params there is no message and nothing to pass to the callbacks, so the activity
        // closes.
        if (params == null) {
            DownloadInstaller.finishActivitySafely(this);
            return;
        }
        showDialog();
        // When building failed, dialog is still null and the activity finishes rather than staying
        // invisible on top.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else if (dialog == null) {
            finish();
        }
    }

    /**
     * 弹出引导用户开启未知来源安装的对话框
     */
    private void showDialog() {
        // A dialog that already exists is kept, so repeated resumes do not stack new dialogs.
        if (dialog != null || launchIntent == null) {
            return;
        }
        try {
            DialogFactory unknownSourceDialogFactory =
                    AppDownloadManager.getInstance().getDialogFactory();

            // A factory registered on AppDownloadManager may supply a custom builder;
            // DefaultAlertBuilder is used when there is no factory or it returns null.
            AlertBuilder builder = null;
            if (unknownSourceDialogFactory != null) {
                builder = unknownSourceDialogFactory.createAlertBuilder(this);
            }

            if (builder == null) {
                builder = new DefaultAlertBuilder(this);
            }

            // The title and button labels are resolved by resource name at runtime through
            // ResourceIdResolver.
            int resId = ResourceIdResolver.findIdInContext(this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            int positiveBtnResId = ResourceIdResolver.findIdInContext(this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            int negativeBtnResId = ResourceIdResolver.findIdInContext(this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));


            // A non-empty message from params wins; otherwise a string resource is looked up by
            // name.
            String message = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(message)) {
                message = getString(ResourceIdResolver.findIdInContext(this,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            builder.setTitle(resId).setMessage(message).setPositiveButton(positiveBtnResId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When tryJumpToSettings returns true the success callback fires; otherwise
                    // the jump intent is started directly. onPositiveClicked is reported in both
                    // cases.
                    if (UnknownSourceHelper.tryJumpToSettings(JumpUnknownSourceActivity.this, jumpIntent, downloadId, params)) {

                        UnknownSourceHelper.onJumpSucceeded(downloadId, params);

                    } else {

                        UnknownSourceHelper.startTargetIntent(JumpUnknownSourceActivity.this, jumpIntent, true);
                    }
                    UnknownSourceHelper.onPositiveClicked(downloadId, params);
                    finish();
                }
            }).setNegativeButton(negativeBtnResId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (jumpIntent != null) {
                        UnknownSourceHelper.startTargetIntent(JumpUnknownSourceActivity.this, jumpIntent, true);
                    }
                    UnknownSourceHelper.onNegativeClicked(downloadId, params);
                    finish();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling, for example with back (touch outside is disabled below), is
                    // handled exactly like the negative button.
                    if (jumpIntent != null) {
                        UnknownSourceHelper.startTargetIntent(JumpUnknownSourceActivity.this, jumpIntent, true);
                    }
                    UnknownSourceHelper.onNegativeClicked(downloadId, params);
                    finish();
                }
            }).setCanceledOnTouchOutside(false);

            dialog = builder.create();

        } catch (Exception e) {
            // Any failure while building leaves dialog null, which onResume handles by finishing.
            e.printStackTrace();
        }
    }
}
