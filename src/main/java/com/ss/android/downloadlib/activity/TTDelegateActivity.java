/*
 * A transparent Activity that other download code starts through its static start helpers. Each
 * helper builds an explicit intent to this class, tags it with an integer request type plus the
 * data that type needs, and launches it from the global context in a new task. onCreate and
 * onNewIntent store the intent in pendingIntent, register the activity as current in
 * DownloadGlobals, and call handleIntent. handleIntent routes by type to a permission request, a
 * URL or deep-link launch, an ad link jump, a stored callback, or one of several dialogs.
 * Non-dialog routes finish the activity when their work is done, while the dialog routes leave it
 * open for the dialog or for onStop to close.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ss.android.download.api.config.ComplianceCallback;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadlib.InstallTracker;
import com.ss.android.downloadlib.action.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.dialog.DownloadConfirmDialog;
import com.ss.android.downloadlib.addownload.strategy.PercentageHandler;
import com.ss.android.downloadlib.addownload.strategy.SizeLimitHandler;
import com.ss.android.downloadlib.addownload.WifiPauseReserver;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.guide.install.InstallCallback;
import com.ss.android.downloadlib.installhook.DownloadUtilsWrapper;
import com.ss.android.downloadlib.installhook.JumpHelper;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Implements OnRequestPermissionsResultCallback so that results of the type 1 permission request
 * come back here and are forwarded to the global permission checker.
 */
public class TTDelegateActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Holds the request still to be dispatched. It is set by onCreate or onNewIntent and reset to
     * null at the end of handleIntent, so a repeated handleIntent call with no new intent does
     * nothing.
     */
    public Intent pendingIntent = null;
    /**
     * Kept static so that the value set by startWithCallback before launching is still there when
     * case 9 runs. It is not cleared after being invoked, so a later type 9 launch with no new
     * callback invokes the previous one.
     */
    public static InstallCallback callback;
    /**
     * Set together with dialogShown when a confirm dialog is shown for types 5, 7 or 8; onStop
     * reads both to decide whether to finish.
     */
    public AdDownloadInfo pendingAd;
    public boolean dialogShown;

    /**
     * Type 10 shows the app-info dialog for this download id. The launch is skipped when
     * DownloadGlobals has no context.
     */
    public static void startCompliance(long downloadId) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                10);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                downloadId);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 12 carries the url, download id, web URL and the JSON serialized with toString, because
     * an intent extra cannot hold a JSONObject; handleIntent passes these to
     * JumpHelper.openAdLink. jsonObject must be non-null.
     */
    public static void startAppDetail(String url, long downloadId, String webUrl, @NonNull JSONObject jsonObject){
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                12);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                url);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                downloadId);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                webUrl);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                jsonObject.toString());
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 4 puts only the ad id in the intent, and the receiver looks the ad up again in
     * AdDownloadCache, so the model must be cached under that id when the activity runs.
     */
    public static void startOpenDialog(AdEventModel adModel) {
        Intent intent = createIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                4);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                adModel.getId());
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 2: handleIntent passes the url to openUrl. adModel only reaches createIntent, which
     * does not read it.
     */
    public static void startUrlWithModel(String url, AdEventModel adModel) {
        Intent intent = createIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                2);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                url);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 11: the deep link goes to openIntent, which resolves it through
     * PackageUtils.getLaunchIntent.
     */
    public static void startDeepLink(String deeplinkUrl, AdEventModel adModel) {
        Intent intent = createIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                11);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                deeplinkUrl);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 7, which showGlobalDialog pairs with the size-limit callback. The three strings fill
     * startGlobalDialog's downloadUrl, packageName and appName parameters in that order.
     */
    public static void startFinishDialog(@NonNull AdEventModel adModel, String packageName, String title, String message) {
        startGlobalDialog(adModel, 7, packageName, title, message);
    }

    /**
     * Type 8 works like type 7 but with the percentage handler's callback.
     */
    public static void startPauseDialog(@NonNull AdEventModel adModel, String packageName, String title, String message) {
        startGlobalDialog(adModel, 8, packageName, title, message);
    }

    /**
     * Type 5 routes to showDownloadDialog; the three empty strings mean startGlobalDialog adds
     * only the type and the ad id.
     */
    public static void startShowDialog(@NonNull AdEventModel adModel) {
        startGlobalDialog(adModel, 5, "", "", "");
    }

    /**
     * Type 9: the callback is stored in the static field instead of the intent. handleIntent
     * invokes it if it is non-null and then finishes the activity.
     */
    public static void startWithCallback(AdEventModel adModel, InstallCallback cb) {
        Intent intent = createIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                9);
        callback = cb;
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Shared launcher for types 5, 7 and 8. Each text value is put only when it is non-empty, so
     * on the receiving side an omitted value reads back as null.
     */
    public static void startGlobalDialog(@NonNull AdEventModel adModel, int intentType, String downloadUrl, String packageName, String appName) {
        Intent intent = createIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                intentType);
        if (!TextUtils.isEmpty(packageName)) {
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    packageName);
        }
        if (!TextUtils.isEmpty(appName)) {
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    appName);
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    downloadUrl);
        }
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                adModel.getId());
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 1: requestPermissions finishes at once when packageName is empty or the array is null
     * or empty.
     */
    public static void startPermissionRequest(String packageName, String[] privacyArray) {
        Intent mIntent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                1);
        mIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                packageName);
        mIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                privacyArray);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(mIntent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before dispatch so that the activity's own window is never visible; only dialogs
        // or launched activities show.
        makeTransparent();
        pendingIntent = getIntent();
        // Registered before handleIntent, so this instance is already the current activity while
        // the request is handled.
        DownloadGlobals.setCurrentActivity(this);
        handleIntent();
    }

    /**
     * Setting alpha to 0 on the window attributes hides this activity's window. Dialogs are
     * separate windows and stay visible.
     */
    private void makeTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newly delivered request before it is
        // dispatched like the first one.
        setIntent(intent);
        pendingIntent = intent;
        DownloadGlobals.setCurrentActivity(this);
        handleIntent();
    }

    // Dispatches the pending intent by its type extra, then clears it.
    public void handleIntent() {
        // Returns when the current request has already been handled.
        if (pendingIntent == null) return;
        // A missing type reads as 0, which falls to the default branch and only finishes the
        // activity.
        int intentType = pendingIntent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                0);

        switch (intentType) {
            case 1: {
                String packageName = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String[] permissions = pendingIntent.getStringArrayExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                requestPermissions(packageName, permissions);
                break;
            }
            case 2: {
                String url = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                openUrl(url);
                break;
            }
            case 4: {
                long adId = pendingIntent.getLongExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                showOpenDialog(adId);
                break;
            }
            // Types 7 and 8 share a handler that reads its extras directly from pendingIntent, so
            // it must run before pendingIntent is reset below.
            case 7:
            case 8: {
                showGlobalDialog();
                break;
            }
            case 5: {
                long adId = pendingIntent.getLongExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                showDownloadDialog(adId);
                break;
            }
            case 10: {
                long adId = pendingIntent.getLongExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                showComplianceDialog(adId);
                break;
            }
            case 11: {
                String deeplinkUrl = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                openIntent(deeplinkUrl);
                break;
            }
            case 12:{
                String url = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                long id = pendingIntent.getLongExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                String webUrl = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String extra = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                JumpHelper.openAdLink(this, url, id, webUrl, extra);
                // openAdLink gets this activity as its context, and the activity finishes right
                // after the call returns.
                DownloadInstaller.finishActivitySafely(this);
                break;
            }
            case 9: {
                if (callback != null) {
                    callback.invoke();
                }
                DownloadInstaller.finishActivitySafely(this);
                break;
            }
            default: {
                DownloadInstaller.finishActivitySafely(this);
                break;
            }
        }
        // Cleared after every branch, including the dialog branches, whose listeners no longer
        // need the intent.
        pendingIntent = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity along so that the checker can match the result to the callback
        // registered in requestPermissions.
        DownloadGlobals.getPermissionChecker().handlePermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Both outcomes report to DownloadUtilsWrapper for packageName and then finish the activity
     * taken from activityRef.
     */
    private void requestPermissions(final String packageName, String[] privacyList) {
        if (TextUtils.isEmpty(packageName) || privacyList == null || privacyList.length <= 0) {
            DownloadInstaller.finishActivitySafely(this);
            return;
        }
        ComplianceCallback callback = new ComplianceCallback() {
            public WeakReference<Activity> activityRef = new WeakReference<>(TTDelegateActivity.this);

            @Override
            public void onGranted() {
                DownloadUtilsWrapper.onPermissionGranted(packageName);
                DownloadInstaller.finishActivitySafely(activityRef.get());
            }

            @Override
            public void onDenied(String message) {
                DownloadUtilsWrapper.onPermissionDenied(packageName, message);
                DownloadInstaller.finishActivitySafely(activityRef.get());
            }
        };
        // Runtime permissions exist only from Android M (API 23), so on older versions the request
        // counts as granted. If the checker throws, the exception is reported and the request also
        // counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                DownloadGlobals.getPermissionChecker().requestPermissions(this, privacyList, callback);
            } catch (Exception e) {
                DownloadGlobals.getExceptionMonitor().monitorException(e, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * Without a launch intent for the url, the activity simply finishes. Otherwise the target
     * starts in a new task with a boolean extra set to true, and the finally block finishes this
     * activity whether the start succeeds or throws.
     */
    private void openIntent(String url) {
        Intent intent = PackageUtils.getLaunchIntent(this, url);
        if (intent == null) {
            DownloadInstaller.finishActivitySafely(this);
            return;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadInstaller.finishActivitySafely(this);
        }

    }

    /**
     * The action comes from a decoded string, the parsed Uri is the data, and the raw url is also
     * added as an extra. An empty url finishes the activity without starting anything, and start
     * failures are printed before the activity finishes.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            DownloadInstaller.finishActivitySafely(this);
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(uri);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_CLEAR_TOP is added only when the global DownloadSetting returns true
            // for this optBugFix key.
            if (DownloadSetting.obtainGlobal().optBugFix(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadInstaller.finishActivitySafely(this);
        }
    }

    /**
     * Returns a bare explicit intent to this activity. adModel is not read, so every caller adds
     * all the extras itself.
     */
    public static Intent createIntent(@NonNull AdEventModel adModel) {
        return new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
    }

    /**
     * When the ad id is not cached, an error is reported and the activity finishes without a
     * dialog.
     */
    private void showOpenDialog(long id) {
        final AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModel(id);
        if (adInfo == null) {
            ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadInstaller.finishActivitySafely(this);
            return;
        }
        // The dialog cannot be cancelled by the user. Each button dismisses it only while the
        // activity is not finishing, and then finishes the activity. Positive starts the ad
        // download through DownloadActionHandler; negative sends an event. The message is a format
        // string filled with the app name, or with a fallback string when the name is empty.
        DownloadGlobals.getDialogFactory().showDialog(new DialogModel.Builder(this)
                .setTitle(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        TextUtils.isEmpty(adInfo.getAppName()) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : adInfo.getAppName()))
                .setPositiveText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setNegativeText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setCancelable(false)
                .setIcon(PackageUtils.getAppIcon(this, adInfo.getPackageName()))
                .setButtonListener(new DialogModel.ButtonListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        DownloadActionHandler.handleAdDownload(adInfo);
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        DownloadInstaller.finishActivitySafely(TTDelegateActivity.this);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        AdEventSender.getInstance().sendUnlabeledEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo);
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        DownloadInstaller.finishActivitySafely(TTDelegateActivity.this);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DownloadInstaller.finishActivitySafely(TTDelegateActivity.this);
                    }
                })
                .setDialogType(2)
                .build());

        // Sent as soon as the dialog has been requested, regardless of which button is later
        // pressed.
        AdEventSender.getInstance().sendUnlabeledEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo);

    }

    private void showDownloadDialog(long id) {
        // Returns early without a dialog when WifiPauseReserver has no listener, because that
        // listener is the dialog's callback.
        if (WifiPauseReserver.getListener() == null) return;
        AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().getAdModel(id);
        // send event
        if (adDownloadInfo != null) {
            // The event records the milliseconds since the ad's clickTime and its status. Byte
            // counts are added only when the downloader knows this download id. If a put fails,
            // the error is printed and the partly filled object is still sent.
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adDownloadInfo.getDownloadId());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        System.currentTimeMillis() - adDownloadInfo.clickTime);
                jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        adDownloadInfo.getStatus());
                if (downloadInfo != null) {
                    jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            downloadInfo.getCurBytes());
                    jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                    jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            downloadInfo.getTotalBytes());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadInfo);
        }
        // show dialog
        new DownloadConfirmDialog.Builder(this)
                .setCancelable(false)
                .setCallback(WifiPauseReserver.getListener())
                .build().show();
        // Set even when the ad is not cached; in that case pendingAd is null, so onStop will not
        // finish the activity on completion.
        dialogShown = true;
        pendingAd = adDownloadInfo;
    }

    private void showComplianceDialog(long id) {
        // AppInfoDialog receives the download id and builds its own content; the activity stays
        // open while the dialog shows.
        final AppInfoDialog dialog = new AppInfoDialog(this, id);
        dialog.show();
    }


    /**
     * The strings read into packageName, logTag and title become the dialog's title, message and
     * button text, in that order. With no callback registered for the type, the method returns
     * without showing a dialog or sending an event.
     */
    private void showGlobalDialog() {
        long adId = pendingIntent.getLongExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        String packageName = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String logTag = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String title = pendingIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        int intentType = pendingIntent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        final AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModel(adId);
        final DownloadConfirmDialog.Builder builder = new DownloadConfirmDialog.Builder(this)
                .setCancelable(false)
                .setTitle(packageName)
                .setMessage(logTag)
                .setButtonText(title);
        // Stays empty unless a type 7 or type 8 dialog was actually shown, and that gates the
        // state update and event below.
        String timeConsumeEventTag = "";
        // Type 7 uses SizeLimitHandler's callback, and type 8 uses PercentageHandler's.
        if (intentType == 7) {
            if (SizeLimitHandler.getCallback() == null) return;
            builder.setCallback(SizeLimitHandler.getCallback());
            builder.build().show();
            timeConsumeEventTag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (intentType == 8) {
            if (PercentageHandler.getCallback() == null) return;
            builder.setCallback(PercentageHandler.getCallback());
            builder.build().show();
            timeConsumeEventTag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (!TextUtils.isEmpty(timeConsumeEventTag)) {
            dialogShown = true;
            pendingAd = adInfo;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), timeConsumeEventTag);
                jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event carries the decoded tag of whichever dialog was shown, so one event name
            // covers both types.
            AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adInfo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialogShown && pendingAd != null) {
            DownloadInfo info = InstallTracker.getInstance((Context) null).getDownloadInfo(pendingAd.getDownloadUrl());
            if (info != null && info.getCurBytes() >= info.getTotalBytes() && !isFinishing()) {
                finish();
            }
        }
    }
}
