/*
 * Turns a click, notification tap or download request for an ad into an attempt to open the target
 * app and reports each step as an analytics event. The entry points first try an open URL through
 * DownloadLauncher, fall back to the package name when that result has type 2, then route the
 * final result type to one of four event helpers. Each entry point builds one JSONObject and
 * passes it down, so keys written by an earlier helper stay on it for later events, including
 * those sent from asynchronous ResultCallback checks. The download-start path also writes a fresh
 * AdDownloadInfo into AdDownloadCache, which isDownloadMissing reads.
 */
package com.ss.android.downloadlib.action;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadStatusChecker;
import com.ss.android.downloadlib.addownload.cache.ActionResult;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.db.EventDatabase;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.DownloadJsonHelper;
import com.ss.android.downloadlib.installhook.DownloadLauncher;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Holds only static methods and no fields. Everything it changes lives in the arguments, the
 * shared JSON object, DownloadGlobals, AdDownloadCache and the event and database singletons.
 */
public class DownloadActionHandler {

    /**
     * Opens the ad by its open URL, falling back to its package name.
     */
    public static void handleAdClick(@NonNull AdDownloadInfo adDownloadModel) {
        // May be null or empty. Only the pending-event step checks it, so the open attempt still
        // runs and can fall through to the package fallback.
        String clickUrl = adDownloadModel.getOpenUrl();

        // This object collects keys from every later step and is handed to each helper, so no
        // helper works on its own copy.
        JSONObject jsonObject = DownloadJsonHelper.putEventTag(new JSONObject(), adDownloadModel);

        PackageUtils.putJsonSafely(jsonObject,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // This first event goes out before any open attempt, so it is reported even when opening
        // fails.
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);

        // The type codes returned here choose the branch below. Type 2 is the only one that
        // triggers the package fallback.
        ActionResult actionResult = DownloadLauncher.openByUrl(clickUrl, adDownloadModel);
        if (actionResult.getType() == 2) {
            // A pending event is sent only when a URL was actually tried. For example, a null
            // clickUrl that gives type 2 skips it and goes straight to the package attempt.
            if (!TextUtils.isEmpty(clickUrl)) {
                sendPendingEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult, jsonObject, adDownloadModel);
            }

            // Replaces the URL result, so the switch below sees only the package result whenever
            // the URL attempt gave type 2.
            actionResult = DownloadLauncher.openByPackage(DownloadGlobals.getContext(), adDownloadModel.getPackageName(), adDownloadModel);
        }

        // Types 1, 3 and 4 each go to their own helper with the shared JSON object. Any other
        // type, including a second type 2 from the package fallback, reaches the error report.
        switch (actionResult.getType()) {
            case 1:
                sendEventForType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);
                break;
            case 3:
                startDownloadByType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);
                break;
            case 4:
                sendResolvedEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult, jsonObject, adDownloadModel);
                break;
            default:
                ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
        }
    }

    /**
     * Writes the action, the result's code and the model's scene into the caller's object, then
     * sends one event. The keys stay on that object for whatever the caller sends next.
     */
    public static void sendPendingEvent(String action, @NonNull ActionResult actionResult, @NonNull JSONObject jsonObject, @NonNull AdEventModel adDownloadModel) {
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), action);
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult.getCode());
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadModel.getScene());
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);
    }


    /**
     * Sends an event for the action first. Only for an action accepted by the match below does it
     * go on to either an asynchronous open check or a direct call to the global action listener.
     */
    public static void sendEventForType(String action, @NonNull JSONObject jsonObject, @NonNull AdEventModel adDownloadModel) {
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), action);
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadModel.getScene());
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);

        // String switch: hash first, then exact comparison
        boolean knownAction;
        // The hash cases only narrow the candidates. The equals call decides, so a string that
        // merely shares a hash still gives knownAction false.
        switch (action.hashCode()) {
            case -1721882089:
                knownAction = action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case -1374618233:
                knownAction = action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case -129544387:
                knownAction = action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case 829750366:
                knownAction = action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            default:
                knownAction = false;
                break;
        }

        // An unmatched action stops here after the event above, with no listener called.
        if (knownAction) {
            // Tests bit 0 of a global setting. A set bit chooses the asynchronous check path, and
            // a clear bit calls the action listener straight away.
            if ((DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) & 1) != 0) {
                // Written onto the same object that the callback later sends, so the callback's
                // event carries this key.
                PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                ResultCallbackManager.getInstance().checkOpen(new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // The outcome picks one of two event names. Both are sent with the
                        // captured JSON object and model.
                        AdEventSender.getInstance().sendUnlabeledJsonEvent(success ?
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);

                        // A failed check ends after its event, and the confirm listener runs only
                        // on success.
                        if (!success) return;

                        // The final argument 0 sets this confirmation apart from the one in
                        // handleDownloadStart, which passes 2.
                        DownloadGlobals.getConfirmListener().onConfirmed(
                                DownloadGlobals.getContext(),
                                adDownloadModel.getDownloadModel(),
                                adDownloadModel.getEventConfig(),
                                adDownloadModel.getController(),
                                adDownloadModel.getPackageName(),
                                0
                        );
                    }
                });
            } else {
                // Without the setting bit, the listener gets the original action string, not the
                // check outcome.
                DownloadGlobals.getActionListener().onAction(
                        DownloadGlobals.getContext(),
                        adDownloadModel.getDownloadModel(),
                        adDownloadModel.getEventConfig(),
                        adDownloadModel.getController(),
                        adDownloadModel.getPackageName(),
                        action
                );
            }
        }
    }

    /**
     * Does the same work as sendPendingEvent: action, result code and scene are written, then one
     * event is sent. Here it is called for result type 4.
     */
    public static void sendResolvedEvent(String action, @NonNull ActionResult actionResult, @NonNull JSONObject jsonObject, @NonNull AdEventModel adDownloadModel) {
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), action);
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult.getCode());
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadModel.getScene());
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);
    }


    /**
     * Follows the same flow as sendEventForType but matches a different set of four action
     * strings. In every caller it is reached for result type 3.
     */
    public static void startDownloadByType(String action, @NonNull JSONObject jsonObject, @NonNull AdEventModel adDownloadModel) {
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), action);
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadModel.getScene());
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);

        // String switch: hash first, then exact comparison
        boolean knownAction;
        // As above, the hash only preselects and the equals call decides whether the action is
        // known.
        switch (action.hashCode()) {
            case -1282070764:
                knownAction = action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case -441514770:
                knownAction = action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case -185950114:
                knownAction = action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case 368401333:
                knownAction = action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            default:
                knownAction = false;
                break;
        }

        if (knownAction) {
            // Tests the same setting bit as sendEventForType and leads to the same choice between
            // an asynchronous check and a direct listener call.
            if ((DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) & 1) != 0) {
                PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                ResultCallbackManager.getInstance().checkOpen(new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        AdEventSender.getInstance().sendUnlabeledJsonEvent(success ?
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);

                        if (!success) return;
                        DownloadGlobals.getConfirmListener().onConfirmed(
                                DownloadGlobals.getContext(),
                                adDownloadModel.getDownloadModel(),
                                adDownloadModel.getEventConfig(),
                                adDownloadModel.getController(),
                                adDownloadModel.getPackageName(),
                                0
                        );
                    }
                });

            } else {
                // Passes the original action to the listener when bit 0 of the setting is clear.
                DownloadGlobals.getActionListener().onAction(
                        DownloadGlobals.getContext(),
                        adDownloadModel.getDownloadModel(),
                        adDownloadModel.getEventConfig(),
                        adDownloadModel.getController(),
                        adDownloadModel.getPackageName(),
                        action
                );
            }
        }
    }

    /**
     * Follows the same flow as handleAdClick, except that a null model returns at once and the
     * open URL is read only when a global download setting is switched on.
     */
    public static void handleAdDownload(AdDownloadInfo adDownloadModel) {
        if (adDownloadModel == null) return;

        String clickUrl = null;
        // When the setting is not exactly 1, clickUrl stays null, so no pending event is sent and
        // a type 2 result moves on to the package fallback.
        if (DownloadSetting.obtainGlobal().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
            clickUrl = adDownloadModel.getOpenUrl();
        }

        JSONObject jsonObject = DownloadJsonHelper.putEventTag(new JSONObject(), adDownloadModel);

        PackageUtils.putJsonSafely(jsonObject,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);

        ActionResult actionResult = DownloadLauncher.openByUrl(clickUrl, adDownloadModel);
        if (actionResult.getType() == 2) {
            if (!TextUtils.isEmpty(clickUrl)) {
                sendPendingEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult, jsonObject, adDownloadModel);
            }
            actionResult = DownloadLauncher.openByPackage(DownloadGlobals.getContext(), adDownloadModel.getPackageName(), adDownloadModel);
        }

        // Sees the package result whenever the URL attempt gave type 2, and the same routing as
        // handleAdClick applies.
        switch (actionResult.getType()) {
            case 1:
                sendEventForType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);
                break;
            case 3:
                startDownloadByType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);
                break;
            case 4:
                sendResolvedEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult, jsonObject, adDownloadModel);
                break;
            default:
                ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
        }

    }

    /**
     * Returns true only when the final open result has type 1 or 3. Every early exit, type 2, type
     * 4 and any other type return false.
     */
    public static boolean handleNotificationClick(String action, @NonNull AdDownloadInfo adDownloadModel) {
        // A link mode that DownloadStatusChecker does not allow rejects the tap before any event
        // is sent or the notification is cancelled.
        if (!DownloadStatusChecker.isOpenAllowed(adDownloadModel.getLinkMode())) {
            return false;
        }
        // Needs at least one of the open URL or the action argument to be non-empty. Note that
        // action is checked here but never passed on to the launcher.
        if (TextUtils.isEmpty(adDownloadModel.getOpenUrl()) && TextUtils.isEmpty(action)) {
            return false;
        }

        // Cancelled before the open attempt, so the notification is gone even when opening later
        // fails.
        DownloadNotificationManager.getInstance().cancelNotification(adDownloadModel.getDownloadId());
        JSONObject jsonObject = new JSONObject();
        DownloadJsonHelper.putEventTag(jsonObject, adDownloadModel);
        PackageUtils.putJsonSafely(jsonObject,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // This event is sent without the JSON object. The tag and key written above travel only
        // with the follow-up events.
        AdEventSender.getInstance().sendUnlabeledEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadModel);
        // Gets one combined result from the URL and the package, so no separate fallback is run
        // here.
        ActionResult actionResult = DownloadLauncher.openByUrlOrPackage(adDownloadModel, adDownloadModel.getOpenUrl(), adDownloadModel.getPackageName());
        // Each branch sends its event with the shared object and then returns. Type 2 goes to
        // sendPendingEvent here instead of causing a retry.
        switch (actionResult.getType()) {
            case 1:
                sendEventForType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);
                return true;
            case 2:
                sendPendingEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult, jsonObject, adDownloadModel);
                return false;
            case 3:
                startDownloadByType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adDownloadModel);
                return true;
            case 4:
                sendResolvedEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult, jsonObject, adDownloadModel);
                return false;
            default:
                return false;
        }

    }

    /**
     * Returns true when the final open result has type 1 or 3. On the way it may report funnel
     * stage 0 or 2, based on the cache and the event database.
     */
    public static boolean handleDownloadRequest(@NonNull DownloadTaskInfo downloadModel) {
        DeepLink deepLink = downloadModel.model.getDeepLink();
        // A missing deep link gives a null URL. That skips the pending event and leads to the
        // package attempt when the result has type 2.
        String clickUrl = deepLink == null ? null : deepLink.getOpenUrl();
        JSONObject jsonObject = DownloadJsonHelper.putEventTag(new JSONObject(), downloadModel);
        PackageUtils.putJsonSafely(jsonObject,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, downloadModel);
        ActionResult actionResult = DownloadLauncher.openByUrl(clickUrl, downloadModel);
        if (actionResult.getType() == 2) {
            if (!TextUtils.isEmpty(clickUrl)) {
                sendPendingEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult, jsonObject, downloadModel);
            }
            actionResult = DownloadLauncher.openByPackage(DownloadGlobals.getContext(), downloadModel.model.getPackageName(), downloadModel);
        }

        boolean download = false;
        boolean statistics = false;

        // Checked after the open attempts, so the cache state seen here reflects anything those
        // calls may have done. Both a missing cache entry and a setting equal to 1 are needed.
        if (isDownloadMissing(downloadModel.id) &&
                DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
            if (downloadModel.model instanceof AdDownloadModel) {
                ((AdDownloadModel) downloadModel.model).setFunnelType(4);
            }
            // Marks that funnel stage 0 was reported, which stops the stage-2 report below for
            // this call.
            AdEventSender.getInstance().reportFunnel(downloadModel.id, 0);
            statistics = true;
        }

        // Only types 1 and 3 set download. Type 4 sends its event but leaves download false.
        switch (actionResult.getType()) {
            case 1:
                sendEventForType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, downloadModel);
                download = true;
                break;
            case 3:
                startDownloadByType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, downloadModel);
                download = true;
                break;
            case 4:
                sendResolvedEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult, jsonObject, downloadModel);
                break;
            default:
                ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
        }

        // Example: type 1 with the id already cached leaves statistics false, so stage 2 is
        // reported if mode two is on, or if mode one is on and the database has no record for this
        // id and log extra.
        if (download && !statistics) {
            if ((EventDatabase.getInstance().isModeOneEnabled() && !EventDatabase.getInstance().hasRecord(downloadModel.id, downloadModel.model.getLogExtra())) ||
                    EventDatabase.getInstance().isModeTwoEnabled()
            ) {
                AdEventSender.getInstance().reportFunnel(downloadModel.id, 2);
            }
        }

        return download;
    }

    /**
     * Resolves the task's package, then reports the given funnel type and returns true for result
     * types 5 and 7. Type 6 sends a failure event and returns false, and any other type returns
     * false silently.
     */
    public static boolean resumeDownloadWithFunnel(@NonNull DownloadTaskInfo taskInfo, int funnelType) {

        JSONObject jsonObject = new JSONObject();
        PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getScene());
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, taskInfo);

        // Receives the package name from the task's model instead of a URL.
        ActionResult actionResult = DownloadLauncher.resolve(DownloadGlobals.getContext(), taskInfo, taskInfo.model.getPackageName());
        // Builds the action label passed to handleDownloadStart from the result's source joined
        // with a fixed suffix.
        String pt = PackageUtils.joinStrings(new String[]{actionResult.getSource(), ByteStringDecoder.decode(new byte[]{}, new byte[]{})});
        switch (actionResult.getType()) {
            case 5:// start download
                // callback is true here, so handleDownloadStart sends its own event before the
                // check or listener call.
                handleDownloadStart(pt, jsonObject, taskInfo, true);
                break;
            // Adds the result code and the scene onto the object that already carries the scene,
            // then sends a second event and exits before any funnel report.
            case 6:
                PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult.getCode());
                PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getScene());
                AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, taskInfo);
                return false;
            // Does no work of its own and falls through to the funnel report and a return of true.
            case 7:
                break;
            default:
                return false;
        }

        AdEventSender.getInstance().reportFunnel(taskInfo.id, funnelType);
        return true;
    }

    /**
     * True when AdDownloadCache has no model stored under this id. handleDownloadStart is one
     * writer of that cache.
     */
    public static boolean isDownloadMissing(long downloadId) {return AdDownloadCache.getInstance().getAdModel(downloadId) == null;}

    /**
     * Like the switch in resumeDownloadWithFunnel, but it returns nothing and reports no funnel.
     * Types other than 5 and 6 are ignored.
     */
    public static void handleResolvedDownload(ActionResult actionResult, DownloadTaskInfo taskInfo, boolean callback) {
        // Same label construction as in resumeDownloadWithFunnel, from the result's source and a
        // fixed suffix.
        String pt = PackageUtils.joinStrings(new String[]{actionResult.getSource(), ByteStringDecoder.decode(new byte[]{}, new byte[]{})});
        JSONObject jsonObject = new JSONObject();
        PackageUtils.putJsonSafely(jsonObject,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (actionResult.getType()) {
            case 5:// start download
                // Passes the caller's callback flag through. The retry inside handleDownloadStart
                // passes false, so that path sends no start event of its own.
                handleDownloadStart(pt, jsonObject, taskInfo, callback);
                break;
            case 6:
                PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionResult.getCode());
                PackageUtils.putJsonSafely(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getScene());
                AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, taskInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Records the start of a download and hands it on either to an asynchronous download check or
     * to the action listener, then caches a new AdDownloadInfo. Any exception from these steps is
     * caught and reported instead of thrown.
     */
    public static void handleDownloadStart(String resolveAction, @Nullable JSONObject jsonObject, DownloadTaskInfo downloadModel, boolean callback) {
        try {
            // A null object is replaced, so callers such as handleResolvedDownload can still pass
            // keys in, while a null is also allowed.
            JSONObject object = jsonObject == null ? (new JSONObject()) : jsonObject;
            PackageUtils.putJsonSafely(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resolveAction);
            PackageUtils.putJsonSafely(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadModel.getScene());
            // The start event is optional. The check and the cache write below run whatever the
            // flag is.
            if (callback) AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object, downloadModel);

            // Tests bit 2 (mask 4) of the global settings, which is a different bit from the one
            // the open helpers test.
            if ((DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) & 4) != 0) {
                ResultCallbackManager.getInstance().checkDownload(new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // The retry runs only when the check failed and resolveAction differs from
                        // one fixed action string. It opens a URI built from a fixed prefix plus
                        // the package name and feeds that result back through
                        // handleResolvedDownload.
                        if (!success && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(resolveAction)) {
                            Uri uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + downloadModel.getPackageName());
                            ActionResult linkAction = DownloadLauncher.openByUri(DownloadGlobals.getContext(), uri);
                            handleResolvedDownload(linkAction, downloadModel, false);
                        }
                        // Sent after any retry has been started, with the same object that the
                        // start event used.
                        AdEventSender.getInstance().sendJsonEvent(success ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object, downloadModel);
                        if (!success) return;
                        // Runs only on success and passes 2 as the last argument, where the open
                        // paths pass 0.
                        DownloadGlobals.getConfirmListener().onConfirmed(
                                DownloadGlobals.getContext(),
                                downloadModel.model,
                                downloadModel.eventConfig,
                                downloadModel.controller,
                                downloadModel.model.getPackageName(),
                                2
                        );
                    }
                });
            } else {
                // Used when bit 2 is clear. The listener gets the resolve label directly.
                DownloadGlobals.getActionListener().onAction(
                        DownloadGlobals.getContext(),
                        downloadModel.model,
                        downloadModel.eventConfig,
                        downloadModel.controller,
                        downloadModel.model.getPackageName(),
                        resolveAction
                );
            }

            // Built from the task's model, event config and controller, with status and stage 2,
            // funnel type 4 and the current time as click time, then stored in AdDownloadCache. It
            // is written even while an asynchronous check is still pending.
            AdDownloadInfo adDownloadInfo = new AdDownloadInfo(downloadModel.model, downloadModel.eventConfig, downloadModel.controller);
            adDownloadInfo.setStatus(2);
            adDownloadInfo.setClickTime(System.currentTimeMillis());
            adDownloadInfo.setFunnelType(4);
            adDownloadInfo.setStage(2);
            AdDownloadCache.getInstance().saveAdModel(adDownloadInfo);
        } catch (Exception e) {
            // Exceptions thrown inside the callback run later and are not caught here. Only
            // failures raised during this call reach this report.
            ExceptionReporter.getInstance().reportException(e, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
