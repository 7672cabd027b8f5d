/*
 * Exposes an ad-download service through a lazily created singleton that turns download requests
 * into calls on a shared InstallTracker, mManager. Requests arrive by model id, by a DownloadModel
 * with optional event config and controller, or by a Uri. AdDownloadCache is the shared lookup for
 * models, ad models, event configs and controllers. Missing configs are filled with defaults built
 * here, or from the cached ad info. A request either starts a download directly or returns a
 * confirmation dialog whose buttons start it and report events through AdEventSender.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadDialogModel;
import com.ss.android.download.api.utils.UriResolver;
import com.ss.android.downloadad.api.AdDownloadService;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.action.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadStatusChecker;
import com.ss.android.downloadlib.addownload.cache.ActionResult;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.exception.ThreadHelper;
import com.ss.android.downloadlib.installhook.DownloadLauncher;
import com.ss.android.downloadlib.installhook.EventReporter;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class AdDownloadServiceImpl implements AdDownloadService {
    /**
     * Tag handed to EventReporter.log when the info dialog path is taken; it is public and
     * mutable, so any caller can change what later log calls use.
     */
    public static String logTag = "";
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    public static volatile AdDownloadServiceImpl sInstance;
    /**
     * Resolved once, when the singleton is constructed, from DownloadGlobals.getContext(), so that
     * context has to be set up before the first getInstance call. Every start, click and control
     * request in this class goes through this tracker.
     */
    public InstallTracker mManager = InstallTracker.getInstance(DownloadGlobals.getContext());

    /**
     * The first null check skips the lock on the common path, and the second one inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static AdDownloadServiceImpl getInstance() {
        if (sInstance == null) {
            synchronized (AdDownloadServiceImpl.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadServiceImpl();
                }
            }
        }

        return sInstance;
    }

    public static DownloadController createDefaultController() {
        return buildDownloadController(false);
    }

    /**
     * Builds the controller with link mode 0, the back dialog on, multiple downloads off and the
     * old web view. Only the download mode depends on the flag: true gives mode 2 and false gives
     * mode 0, so createDefaultController yields mode 0.
     */
    public static DownloadController buildDownloadController(boolean directDownload) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);

        if (directDownload) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }

        return builder.build();
    }

    /**
     * Fallback event config for requests that bring none. It sets download scene 1, turns off
     * click and V3 events and keeps the no-charge click event on. Every tag and label string is
     * produced by ByteStringDecoder.
     */
    public static DownloadEventConfig createDefaultEventConfig() {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setClickItemTag(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setClickStartLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setClickPauseLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setClickContinueLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setClickInstallLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setClickOpenLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setStorageDenyLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false).build();
    }

    /**
     * Static bridge used by the dialog's anonymous listener to reach the tracker of the instance
     * that built it.
     */
    public static InstallTracker getManager(AdDownloadServiceImpl instance) {
        return instance.mManager;
    }

    /**
     * Static bridge that lets the anonymous task in startDownload call the private
     * startDownloadFromUri.
     */
    public static boolean doStartDownloadFromUri(AdDownloadServiceImpl instance, Context context, Uri uri, DownloadModel originDownloadModel, DownloadEventConfig eventConfig, DownloadController controller, IDownloadButtonClickListener buttonClickListener) {
        return instance.startDownloadFromUri(context, uri, originDownloadModel, eventConfig, controller, buttonClickListener);
    }

    @Override
    public Dialog showDownloadDialog(Context context, String eventTag, boolean disableDialog, @NonNull DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int openType) {
        // Defaults restartExist to false and forwards to the nine-argument overload.
        return showDownloadDialog(context, eventTag, disableDialog, model, eventConfig, controller, listener, openType, false);
    }

    @Override
    public Dialog showDownloadDialog(Context context, String eventTag, boolean disableDialog, @NonNull DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int openType, IDownloadButtonClickListener buttonClickListener) {
        // Same default of restartExist = false, but the button click listener is kept for the
        // direct-download path.
        return showDownloadDialog(context, eventTag, disableDialog, model, eventConfig, controller, listener, openType, false, buttonClickListener);
    }

    public Dialog showDownloadDialog(Context context, String eventTag, boolean disableDialog, @NonNull DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int openType, boolean restartExist) {
        // Supplies a null button click listener, so the direct path in createDownloadDialog passes
        // null to mManager.startDownload.
        return showDownloadDialog(context, eventTag, disableDialog, model, eventConfig, controller, listener, openType, restartExist, null);
    }

    public Dialog showDownloadDialog(Context context, String eventTag, boolean disableDialog, @NonNull DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int openType, boolean restartExist, IDownloadButtonClickListener buttonClickListener) {
        // The dialog comes from createDownloadDialog inside a ThreadHelper task. Both run and
        // getResult make that same call, so whichever one ThreadHelper invokes gives the result.
        return ThreadHelper.execute(new ThreadHelper.Task<Dialog>() {
            public Dialog run() {
                return createDownloadDialog(context, eventTag, disableDialog, model, eventConfig, controller, listener, openType, restartExist, buttonClickListener);
            }

            @Override
            public Dialog getResult() {
                return run();
            }
        });
    }

    /**
     * Returns a dialog only on the confirmation path. It returns null when the id is already
     * cached (the download is resumed or restarted instead), when the context is null, when the
     * URL is empty, and when the download starts directly.
     */
    public Dialog createDownloadDialog(Context context, String eventTag, boolean disableDialog, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int openType, boolean restartExist, IDownloadButtonClickListener buttonClickListener) {
        // A model already in AdDownloadCache is never shown a dialog. restartExist chooses between
        // restarting with the caller's configs and resuming with the cached ones.
        if (hasDownload(model.getId())) {
            long downloadId = model.getId();
            if (restartExist) {
                restartDownload(downloadId, eventConfig, controller);
            } else {
                startDownloadById(downloadId);
            }
            return null;
        } else {
            if (context == null) {
                return null;
            }

            if (TextUtils.isEmpty(model.getDownloadUrl())) {
                return null;
            }

            // Registers the click with the tracker before any dialog decision, so the status
            // listener is attached even if the download starts directly.
            mManager.handleClick(context, openType, listener, model);

            // Falls back to the defaults when the caller passes null. The scene is then forced to
            // 1 on whichever config is used, so a caller's own config object is changed as well.
            DownloadEventConfig finalEventConfig = PackageUtils.firstNonNull(eventConfig, createDefaultEventConfig());
            DownloadController finalController = PackageUtils.firstNonNull(controller, createDefaultController());
            finalEventConfig.setDownloadScene(1);

            // Starts directly if the settings flag named by the decoded key equals 1 or if the
            // caller set disableDialog. The non-short-circuit | evaluates both sides; with the
            // flag at 0 and disableDialog false, the dialog path is taken.
            boolean startDirectly = DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1 | disableDialog;
            // A controller that allows the compliance dialog, combined with a model the compliance
            // manager reports as an unmatched web URL, also skips the info dialog.
            if (finalController.enableShowComplianceDialog() && ComplianceManager.getInstance().isUnmatchedWebUrl(model)) {
                startDirectly = true;
            }
            if (startDirectly) {
                //不展示应用信息弹窗则直接下载
                mManager.startDownload(
                        model.getDownloadUrl(), model.getId(), 2, finalEventConfig, finalController, buttonClickListener);
                return null;
            } else {
                //如若展示应用信息弹窗
                EventReporter.log(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + model.getDownloadUrl(), null);

                // The dialog factory builds the dialog from the model name, decoded message and
                // button texts, and theme 0. Each button reports its own AdEventSender event, and
                // only confirm starts the download.
                Dialog complianceDialog = DownloadGlobals.getDialogFactory().createDialog(
                        new DownloadDialogModel.Builder(context)
                                .setTitle(model.getName())
                                .setMessage(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                                .setPositiveText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                                .setNegativeText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                                .setActionListener(
                                        new DownloadDialogModel.ActionListener(){

                                            @Override
                                            public void onConfirm(DialogInterface dialogInterface) {
                                                // Confirm starts the download through the
                                                // five-argument startDownload, so the button click
                                                // listener given to createDownloadDialog does not
                                                // reach this call.
                                                getManager(AdDownloadServiceImpl.this).startDownload(
                                                        model.getDownloadUrl(), model.getId(), 2, finalEventConfig, finalController);
                                                AdEventSender.getInstance().sendModelEvent(
                                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                                        model,
                                                        finalEventConfig,
                                                        finalController
                                                );
                                                dialogInterface.dismiss();
                                            }

                                            @Override
                                            public void onCancel(DialogInterface dialogInterface) {
                                                // Cancel only reports an event and dismisses;
                                                // nothing is started.
                                                AdEventSender.getInstance().sendModelEvent(
                                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                                        model,
                                                        finalEventConfig,
                                                        finalController
                                                );
                                                dialogInterface.dismiss();
                                            }

                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {
                                                // Dismiss reports its own event and does not call
                                                // dismiss again, because the dialog is already
                                                // closing.
                                                AdEventSender.getInstance().sendModelEvent(
                                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                                        model,
                                                        finalEventConfig,
                                                        finalController
                                                );
                                            }
                                        }
                                )
                                .setTheme(0)
                                .build()
                );

                // Reported once when the dialog is created, before any button is pressed.
                AdEventSender.getInstance().sendModelEvent(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        model,
                        finalEventConfig,
                        finalController
                );

                return complianceDialog;
            }
        }
    }

    /**
     * Resolves the model from the cache, falling back to a model built from the cached ad info,
     * and returns silently if neither exists.
     */
    public void restartDownload(long downloadId, DownloadEventConfig eventConfig, DownloadController controller) {
        DownloadModel downloadModel = AdDownloadCache.getInstance().getDownloadModel(downloadId);
        AdDownloadInfo adDownloadModel = AdDownloadCache.getInstance().getAdModel(downloadId);

        if (downloadModel == null && adDownloadModel != null) {
            downloadModel = adDownloadModel.buildDownloadModel();
        }

        if (downloadModel == null) {
            return;
        }

        // If either config is null or is a Default* placeholder, the cached or ad-derived configs
        // are used through startDownloadById. Only two real caller-supplied objects restart with
        // the caller's settings.
        if (eventConfig == null || controller == null
                || eventConfig instanceof DefaultDownloadEventConfig
                || controller instanceof DefaultDownloadController) {
            startDownloadById(downloadId);
            return;
        }

        // Changes the caller's event config so the download is recorded under scene 1.
        eventConfig.setDownloadScene(1);

        mManager.startDownload(
                downloadModel.getDownloadUrl(),
                downloadId,
                2,
                eventConfig,
                controller
        );
    }

    @Override
    public boolean hasDownload(long id) {
        // True if the id is in either cache map, so an entry present only as ad info still counts
        // as a download.
        return AdDownloadCache.getInstance().getDownloadModel(id) != null || AdDownloadCache.getInstance().getAdModel(id) != null;
    }

    @Override
    public boolean controlDownload(long downloadId, int status) {
        // Looks only at the plain download model cache. An id known only as ad info returns false
        // and the tracker is not called.
        DownloadModel downloadModel = AdDownloadCache.getInstance().getDownloadModel(downloadId);
        if (downloadModel != null) {
            // The status value goes to the tracker unchanged, keyed by the model's download URL
            // rather than by id.
            mManager.control(downloadModel.getDownloadUrl(), status);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleDownloadClick(Context context, long downloadId, String eventTag, DownloadStatusChangeListener listener, int openType) {
        // Ad info takes priority: when both caches hold the id, the model is rebuilt from the ad
        // info and the cached DownloadModel is ignored.
        AdDownloadInfo adDownloadModel = AdDownloadCache.getInstance().getAdModel(downloadId);
        if (adDownloadModel != null) {
            mManager.handleClick(context, openType, listener, adDownloadModel.buildDownloadModel());
            return true;
        } else {
            DownloadModel downloadModel = AdDownloadCache.getInstance().getDownloadModel(downloadId);
            if (downloadModel != null) {
                mManager.handleClick(context, openType, listener, downloadModel);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean startDownload(Context context, Uri uri, DownloadModel originDownloadModel, DownloadEventConfig eventConfig, DownloadController controller) {
        // Forwards with a null button click listener, so a market failure on this path can never
        // reach handleMarketFailedComplianceDialog through the listener.
        return startDownload(context, uri, originDownloadModel, eventConfig, controller, null);
    }

    @Override
    public boolean startDownload(Context context, Uri uri, DownloadModel originDownloadModel, DownloadEventConfig eventConfig, DownloadController controller, IDownloadButtonClickListener buttonClickListener) {
        // Same ThreadHelper pattern as showDownloadDialog: run and getResult both call
        // startDownloadFromUri through the static bridge.
        return ThreadHelper.execute(new ThreadHelper.Task<Boolean>() {
            public Boolean run() {
                return doStartDownloadFromUri(AdDownloadServiceImpl.this, context, uri, originDownloadModel, eventConfig, controller, buttonClickListener);
            }

            @Override
            public Boolean getResult() {
                return run();
            }
        });
    }


    /**
     * Returns false for an unsupported Uri or when the settings flag named by the decoded key is
     * 1. With no model, success means only that DownloadLauncher resolved the Uri's package to
     * type 5.
     */
    private boolean startDownloadFromUri(Context context, Uri uri, DownloadModel originDownloadModel, DownloadEventConfig eventConfig, DownloadController controller, IDownloadButtonClickListener buttonClickListener) {
        if (!UriResolver.isSupported(uri)) {
            return false;
        } else if (DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
            return false;
        } else {
            // A null context is replaced with the global one, so the resolver calls below always
            // get a context when DownloadGlobals has one.
            context = context == null ? DownloadGlobals.getContext() : context;
            String packageName = UriResolver.getPackageName(uri);
            if (originDownloadModel == null) {
                return DownloadLauncher.resolve(context, packageName).getType() == 5;
            } else {
                // An ad model takes the package name parsed from the Uri only when that name is
                // non-empty. A blank one leaves the model's own package name in place.
                if (!TextUtils.isEmpty(packageName) && originDownloadModel instanceof AdDownloadModel) {
                    ((AdDownloadModel)originDownloadModel).setPackageName(packageName);
                }

                // Picks the controller. The caller's controller is forced to mode 2, which mutates
                // it. An ad model with an empty URL takes the Uri string as its URL and gets a
                // mode-2 controller. A null URL, or one without the decoded prefix, gets the
                // mode-0 default. Every other URL gets mode 2.
                DownloadController finalController;
                if (controller != null) {
                    finalController = controller;
                    finalController.setDownloadMode(2);
                } else if (originDownloadModel instanceof AdDownloadModel && TextUtils.isEmpty(originDownloadModel.getDownloadUrl())) {
                    ((AdDownloadModel)originDownloadModel).setDownloadUrl(uri.toString());
                    finalController = buildDownloadController(true);
                } else if (originDownloadModel.getDownloadUrl() == null || !originDownloadModel.getDownloadUrl().startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    finalController = createDefaultController();
                } else {
                    finalController = buildDownloadController(true);
                }

                // The task info holds the chosen controller and the caller's event config or the
                // default. All three pieces are cached under the model id before any launch is
                // tried, so startDownloadById and hasDownload can find them afterward.
                DownloadTaskInfo info = new DownloadTaskInfo(originDownloadModel.getId(), originDownloadModel, PackageUtils.firstNonNull(eventConfig, createDefaultEventConfig()), finalController);
                AdDownloadCache.getInstance().putDownloadModel(info.model);
                AdDownloadCache.getInstance().putEventConfig(info.id, info.eventConfig);
                AdDownloadCache.getInstance().putController(info.id, info.controller);
                // Taken only when the model's app is installed, the global DownloadSetting flag is
                // 1, and the action handler accepts the request. The && chain stops at the first
                // false condition, so the handler runs only if the first two checks pass.
                if (PackageUtils.isModelInstalled(originDownloadModel) && DownloadSetting.obtainGlobal().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 1 && DownloadActionHandler.handleDownloadRequest(info)) {
                    return true;
                } else {
                    // The extra JSON carries the Uri string and the value 1 under decoded keys. It
                    // is sent once here and, on failure, again with a code added.
                    JSONObject extra = new JSONObject();
                    PackageUtils.putJsonSafely(extra, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
                    PackageUtils.putJsonSafely(extra, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra, info);
                    // Resolves a launch result for the package. Type 5 starts through the action
                    // handler with the joined open URL, and any type other than 5 or 6 also
                    // returns true without more work.
                    ActionResult result = DownloadLauncher.resolve(context, info, packageName);
                    String openUrl = PackageUtils.joinStrings(result.getUrl(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (result.getType() == 5) {
                        DownloadActionHandler.handleDownloadStart(openUrl, extra, info, true);
                        return true;
                    } else if (result.getType() != 6) {
                        return true;
                    } else {
                        // Type 6 is the only case that returns false. It records the result code,
                        // reports a second event, and may show the market-failure compliance
                        // dialog through the listener.
                        PackageUtils.putJsonSafely(extra, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), result.getCode());
                        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra, info);
                        if (DownloadStatusChecker.shouldShowMarketFailedDialog(originDownloadModel, buttonClickListener)) {
                            buttonClickListener.handleMarketFailedComplianceDialog();
                        }

                        return false;
                    }
                }
            }
        }
    }

    /**
     * Restarts a cached download with the cached configs. Placeholder Default* configs are treated
     * as missing. The gaps are filled from the generic defaults when there is no ad info, or from
     * the ad info's tag, refer and V3 flag and its own controller when there is.
     */
    public void startDownloadById(long downloadId) {
        DownloadModel downloadModel = AdDownloadCache.getInstance().getDownloadModel(downloadId);
        AdDownloadInfo adDownloadModel = AdDownloadCache.getInstance().getAdModel(downloadId);

        if (downloadModel == null && adDownloadModel != null) {
            downloadModel = adDownloadModel.buildDownloadModel();
        }

        if (downloadModel == null) {
            return;
        }

        DownloadEventConfig eventConfig = AdDownloadCache.getInstance().getEventConfig(downloadId);
        DownloadController controller = AdDownloadCache.getInstance().getController(downloadId);

        // Default* placeholders are dropped here so the real defaults built below replace them,
        // rather than being passed on to the tracker.
        if (eventConfig instanceof DefaultDownloadEventConfig) {
            eventConfig = null;
        }
        if (controller instanceof DefaultDownloadController) {
            controller = null;
        }

        // A cached non-default config is always kept; only the null slots are filled. For example,
        // with ad info present and a cached custom controller, that controller is used and
        // buildController is not called.
        if (adDownloadModel == null) {
            if (eventConfig == null) {
                eventConfig = createDefaultEventConfig();
            }
            if (controller == null) {
                controller = createDefaultController();
            }
        } else {
            if (eventConfig == null) {
                eventConfig = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(adDownloadModel.getClickButtonTag())
                        .setRefer(adDownloadModel.getRefer())
                        .setIsEnableV3Event(adDownloadModel.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setClickPauseLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setClickContinueLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setClickInstallLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setStorageDenyLabel(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).build();
            }
            if (controller == null) {
                controller = adDownloadModel.buildController();
            }
        }

        // At this point both configs are non-null on every path, so forcing scene 1 cannot throw.
        // The start uses the same argument 2 as the dialog and restart paths.
        eventConfig.setDownloadScene(1);

        mManager.startDownload(
                downloadModel.getDownloadUrl(),
                downloadId,
                2,
                eventConfig,
                controller
        );
    }

}
