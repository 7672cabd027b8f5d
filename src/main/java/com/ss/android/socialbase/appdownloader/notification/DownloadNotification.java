/*
 * Builds and posts the status notification for one download as a custom RemoteViews layout whose
 * sections, texts, icons and click actions depend on the download's status, progress, last error
 * and per-download settings. updateNotification calls buildNotification, which maps the raw status
 * to a state code with DownloadInstaller.statusToCode. It then gets a builder from createBuilder,
 * fills the views made by createRemoteViews and attaches PendingIntents from createActionIntent
 * that all target DownloadHandlerService. Id, title, status and byte counts come from the
 * AbsNotificationItem base. savePath, fileName and extra are refreshed by updateNotificationItem,
 * and extra is read during each build.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;
import com.ss.android.socialbase.appdownloader.ResourceIdResolver;
import com.ss.android.socialbase.appdownloader.ResourceIds;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import app.util.codec.u936u930u924_2;

/**
 * One instance per download id; each update rebuilds the whole notification from the base item's
 * current state, so nothing in the views carries over between updates.
 */
public class DownloadNotification extends AbsNotificationItem {

    /**
     * Application context, so keeping this object alive does not hold on to an Activity; it is
     * used for resources, the package name and the service intents.
     */
    public final Context context;
    /**
     * Taken from the application context once and reused for most string lookups while building.
     */
    public final Resources resources;
    public String savePath;
    public String fileName;
    /**
     * Raw extra string of the download; DownloadInstaller.isJsonFlagSet reads it to decide whether
     * the action button is hidden in states 1, 2 and 4.
     */
    public String extra;

    /**
     * The context is converted before resources are read, so resources always belong to the
     * application context.
     */
    public DownloadNotification(Context context, int id, String title, String savePath, String fileName, String extra) {
        super(id, title);
        this.savePath = savePath;
        this.fileName = fileName;
        this.extra = extra;
        this.context = context.getApplicationContext();
        this.resources = this.context.getResources();
    }

    /**
     * Returns a progress-bar view id, not an icon: the styled bar when the setting is at least 1,
     * the plain bar otherwise. Every caller in one build re-reads the setting, so they all hit the
     * same view while the setting is unchanged.
     */
    private int getIconForSetting(int id) {
        boolean isB24Enable = DownloadSetting.obtain(id)
                .optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) >= 1;
        return isB24Enable ? ResourceIds.getStyledProgressBarId() : ResourceIds.getProgressBarId();
    }

    /**
     * A setting value of exactly 1 forces the finished icon for every state. Otherwise states 1
     * and 4 map to the downloading icon, 2 to the paused icon and 3 to the finished icon. Any
     * other state yields 0, which callers treat as no icon.
     */
    private int getSmallIconRes(int state, int id) {
        boolean isEnable = DownloadSetting.obtain(id)
                .optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) == 1;
        if (isEnable) {
            return ResourceIds.getFinishedIconId();
        }
        int smallIcon = 0;
        switch (state) {
            case 1:
            case 4:
                smallIcon = ResourceIds.getDownloadingIconId();
                break;
            case 2:
                smallIcon = ResourceIds.getPausedIconId();
                break;
            case 3:
                smallIcon = ResourceIds.getFinishedIconId();
                break;
        }
        return smallIcon;
    }

    /**
     * Returns null for state 0; every other path returns a notification whose contentView is the
     * layout filled here, with the builder's flags possibly overridden near the end by the
     * auto-cancel and ongoing setting.
     */
    private Notification buildNotification(BaseException baseException, boolean isPaused) {
        int status = getStatus();
        int state = DownloadInstaller.statusToCode(status);
        // no notification is shown for this status
        if (state == 0) {
            return null;
        }

        // The first-show time is used as the timestamp, so repeated updates do not move the entry
        // in the shade.
        NotificationCompat.Builder builder = createBuilder();
        builder.setWhen(getFirstShowTime());
        final int id = getId();
        DownloadSetting downloadSetting = DownloadSetting.obtain(id);

        // Grouping is applied only on API 24 and above and only when the setting equals 1;
        // setGroupSummary(false) marks this entry as a member of the group rather than its
        // summary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 0) == 1) {
                builder.setGroup(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                builder.setGroupSummary(false);
            }
        }
        // Computed once and reused both as the status-bar icon and as the image in the custom
        // layout.
        int smallIcon = getSmallIconRes(state, id);
        if (smallIcon != 0) {
            builder.setSmallIcon(smallIcon);
        }
        // State 3 defaults to auto-cancel and not ongoing. Statuses -1 and -4 get one content
        // action, and every other status in this state gets the other.
        switch (state) {
            case 3:
                builder.setOngoing(false);
                builder.setAutoCancel(true);
                String intentAction;
                if (status != -1 && status != -4) {
                    intentAction = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                    // For status -3 with this setting at 0 (default 1), the entry stops
                    // auto-cancelling and stays ongoing until getClickInstallTimes reports at
                    // least one click.
                    if (status == -3 && downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 1) == 0) {
                        builder.setAutoCancel(false);
                        if (getClickInstallTimes() > 0) {
                            builder.setOngoing(false);
                        } else {
                            builder.setOngoing(true);
                        }
                    }
                } else {
                    intentAction = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                }

                PendingIntent pendingIntent = createActionIntent(intentAction, state, id);
                builder.setContentIntent(pendingIntent);

                // Dismissing a state 3 entry also sends an action to the handler service, so
                // swipes are reported and not silently lost.
                PendingIntent deletePendingIntent = createActionIntent(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), state, id);
                builder.setDeleteIntent(deletePendingIntent);
                break;
            // States 1, 2 and 4 share one content action. Only 1 and 4 are ongoing, so the state-2
            // entry can be swiped away.
            case 1:
            case 2:
            case 4:
                PendingIntent builderPendingIntent = createActionIntent(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), state, id);
                builder.setContentIntent(builderPendingIntent);
                builder.setOngoing(state == 1 || state == 4);
                builder.setAutoCancel(false);
                break;
        }

        long curBytes = getCurBytes();
        long totalBytes = getTotalBytes();

        // Integer percent, left at 0 when totalBytes is 0 or negative to avoid dividing by zero.
        // Example: 3,500,000 of 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35. The multiply
        // is done in long arithmetic.
        int progress = 0;
        if (totalBytes > 0) {
            progress = (int) (curBytes * 100 / totalBytes);
        }

        // An empty or null title falls back to a string resource found by name.
        String title = getTitle();
        if (TextUtils.isEmpty(title)) {
            int idShowNotification = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            title = resources.getString(idShowNotification);
        }

        RemoteViews remoteViews = createRemoteViews();
        int idT = ResourceIds.getActionButtonId();
        boolean notifyClick = DownloadSetting.obtain(id)
                .optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) == 1;
        // The action button gets its own click intent unless this setting equals 1.
        if (!notifyClick) {
            PendingIntent t = createActionIntent(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), state, id);
            remoteViews.setOnClickPendingIntent(idT, t);
        }

        // At setting 1 or above the action button is recoloured: the accent resource is passed
        // through setInt and the text turns white.
        if (DownloadSetting.obtain(id)
                .optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) >= 1) {
            int bgColor = ResourceIds.getAccentBackgroundId();
            remoteViews.setInt(idT, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bgColor);
            remoteViews.setTextColor(idT, Color.WHITE);
        }
        remoteViews.setTextViewText(ResourceIds.getTitleTextId(), title);

        // The bar's max is 100 to match the percent above, and isPaused is passed as the bar's
        // indeterminate flag.
        int idLp = getIconForSetting(id);
        remoteViews.setViewVisibility(idLp, View.VISIBLE);
        remoteViews.setProgressBar(idLp, 100, progress, isPaused);

        int idYk = ResourceIds.getIconImageId();

        if (smallIcon != 0) {
            remoteViews.setImageViewResource(idYk, smallIcon);
        }
        // When enabled, a cached bitmap for this download id replaces the icon after a setInt call
        // with 0 on the image view. Without a cached bitmap, the accent resource is applied to
        // that view instead.
        boolean createIconByDownloadID = DownloadSetting.obtain(id)
                .optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) >= 1;
        if (createIconByDownloadID) {
            Bitmap icon = NotificationIconCache.getInstance().getIcon(id);
            if (icon != null) {
                remoteViews.setInt(idYk, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 0);
                remoteViews.setImageViewBitmap(idYk, icon);
            } else {
                int bgColor = ResourceIds.getAccentBackgroundId();
                remoteViews.setInt(idYk, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bgColor);
            }
        }

        // sizeText starts empty, and tipText and tipTextMsg are assigned on every branch below,
        // which the compiler's definite-assignment check enforces.
        String sizeText = "";
        String tipText;
        String tipTextMsg;
        // States 1 and 4 show the progress section: the size text joins the current and total
        // sizes with a separator, and the status section is hidden.
        if (state == 1 || state == 4) {
            sizeText = DownloadInstaller.formatSize(getCurBytes()) + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                    + DownloadInstaller.formatSize(getTotalBytes());
            // The nested choice picks the tip text resource: state 1 with status 11 uses the first
            // name, state 1 with any other status the second, and state 4 the third.
            int showNoti = ResourceIdResolver.findIdWithContext(state == 1
                    ? getStatus() == 11
                    ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                    : u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                    : u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            tipText = context.getResources().getString(showNoti);

            showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            tipTextMsg = context.getResources().getString(showNoti);

            remoteViews.setViewVisibility(getIconForSetting(id), View.VISIBLE);
            remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.GONE);
            remoteViews.setViewVisibility(ResourceIds.getProgressTextLayoutId(), View.VISIBLE);
            int idT1 = ResourceIds.getActionButtonId();
            // The action button is hidden when the extra flag is set. A setting of 2 or more then
            // hides it regardless of that flag.
            if (DownloadInstaller.isJsonFlagSet(extra)) {
                remoteViews.setViewVisibility(idT1, View.GONE);
            } else {
                remoteViews.setViewVisibility(idT1, View.VISIBLE);
            }
            if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) >= 2) {
                remoteViews.setViewVisibility(idT1, View.GONE);
            }
        } else if (state == 2) {
            // State 2 uses the same size text form as the running states, with its own tip and
            // message strings.
            sizeText = DownloadInstaller.formatSize(getCurBytes()) + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                    + DownloadInstaller.formatSize(getTotalBytes());
            int showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            tipText = context.getResources().getString(showNoti);
            showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            tipTextMsg = context.getResources().getString(showNoti);
            // With this setting at 1, progress below the threshold (default 70) swaps the progress
            // section for the status section, hides its size text and replaces the tip text.
            // Example: 40 percent shows the status section, while 85 percent keeps the progress
            // section.
            if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) == 1) {
                if (progress < downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 70)) {
                    remoteViews.setViewVisibility(getIconForSetting(id), View.GONE);
                    remoteViews.setViewVisibility(ResourceIds.getProgressTextLayoutId(), View.GONE);
                    remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.getStatusSizeTextId(), View.GONE);
                    showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    tipText = resources.getString(showNoti);
                } else {
                    remoteViews.setViewVisibility(getIconForSetting(id), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.getProgressTextLayoutId(), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.GONE);
                }
            } else {
                // Without that setting the progress text stays visible, and the bar is shown only
                // when another setting reaches 2.
                remoteViews.setViewVisibility(ResourceIds.getProgressTextLayoutId(), View.VISIBLE);
                int progressBarId = getIconForSetting(id);
                if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) < 2) {
                    remoteViews.setViewVisibility(progressBarId, View.GONE);
                } else {
                    remoteViews.setViewVisibility(progressBarId, View.VISIBLE);
                }
                remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.GONE);
            }
            // If the extra flag is not set, the button is shown, and a setting of 2 or more
            // switches the size text to the formatBytes(…, false) form of current and total.
            int idT1 = ResourceIds.getActionButtonId();
            if (DownloadInstaller.isJsonFlagSet(extra)) {
                remoteViews.setViewVisibility(idT1, View.GONE);
            } else {
                remoteViews.setViewVisibility(idT1, View.VISIBLE);
                if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) >= 2) {
                    sizeText = DownloadInstaller.formatBytes(getCurBytes(), false)
                            + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                            + DownloadInstaller.formatBytes(getTotalBytes(), false);
                }
            }
        } else if (state == 3) {
            // The DownloadInfo can be null; the mime-type checks and isWaitingForWifi test for
            // that before using it.
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadInfo(id);
            if (getStatus() != -1 && getStatus() != -4) {
                // Status -3: when the mime type matches the configured value, isAppUpToDate picks
                // between two title and message pairs. The bug-fix flag (default true) is negated
                // before being passed.
                if (getStatus() == -3) {
                    String totalSize = DownloadInstaller.formatSize(getTotalBytes());
                    int showNoti;
                    int showNotiMsg;
                    if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType())
                            && downloadInfo.getMimeType().equals(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
                        boolean installIfExitBugFix = downloadSetting.optBugFix(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), true);
                        String showNotificationMsg;
                        if (DownloadInstaller.isAppUpToDate(context, downloadInfo, !installIfExitBugFix)) {
                            showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            showNotificationMsg = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                        } else {
                            showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            showNotificationMsg = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                        }
                        showNotiMsg = ResourceIdResolver.findIdWithContext(showNotificationMsg);
                    } else {
                        // Other mime types get one title, replaced when a click callback is
                        // registered for this id. showNotiMsg 0 means no separate message
                        // resource.
                        showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                        if (DownloadProcessDispatcher.getInstance().getNotificationClickCallback(id) != null) {
                            showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                        }
                        showNotiMsg = 0;
                    }
                    tipText = this.resources.getString(showNoti);
                    builder.setContentText(tipText);

                    // sizeText is still empty here, so without a message resource tipTextMsg stays
                    // empty and the action button is hidden further down.
                    tipTextMsg = sizeText;
                    if (showNotiMsg != 0) {
                        tipTextMsg = this.resources.getString(showNotiMsg);
                    }
                    int hiddenViewId;
                    // With this setting at 1, the message goes into the action button and the
                    // status size text is hidden; otherwise the action button itself is hidden.
                    if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) == 1) {
                        remoteViews.setTextViewText(ResourceIds.getActionButtonId(), tipTextMsg);
                        hiddenViewId = ResourceIds.getStatusSizeTextId();
                    } else {
                        hiddenViewId = ResourceIds.getActionButtonId();
                    }
                    remoteViews.setViewVisibility(hiddenViewId, View.GONE);
                    // Set after the message is chosen, so the status section shows only the total
                    // size.
                    sizeText = totalSize;
                } else {
                    // Statuses in state 3 other than -1, -3 and -4 get empty texts, which also
                    // hides the action button later.
                    tipText = "";
                    tipTextMsg = "";
                }
            } else {
                // Statuses -1 and -4: with setting 2 or more, status -1 and a network or
                // insufficient-space error, the size text shows the current and total pair.
                if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) >= 2
                        && getStatus() == -1
                        && (DownloadUtils.isNetworkError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                    sizeText = DownloadInstaller.formatSize(getCurBytes()) + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                            + DownloadInstaller.formatSize(getTotalBytes());
                }
                remoteViews.setViewVisibility(ResourceIds.getStatusSizeTextId(), View.GONE);
                String tipTextKey;
                // The tip text key is checked in order: error code 1006 first, then the
                // wait-for-Wi-Fi case split by isOnlyWifi, then a generic key.
                if (baseException != null && baseException.getErrorCode() == 1006) {
                    tipTextKey = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                } else if (isWaitingForWifi(baseException, downloadSetting, downloadInfo)) {
                    if (downloadInfo != null && downloadInfo.isOnlyWifi()) {
                        tipTextKey = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                    } else {
                        tipTextKey = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                    }
                } else {
                    tipTextKey = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                }
                int idTipError = ResourceIdResolver.findIdWithContext(tipTextKey);
                tipText = context.getResources().getString(idTipError);
                idTipError = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                tipTextMsg = context.getResources().getString(idTipError);

                // The button is hidden first; the block below can replace the tip text for status
                // -1 errors. For insufficient space the remaining bytes are formatted into the
                // string. Example: 100 MB total and 60 MB done passes 40 MB.
                remoteViews.setViewVisibility(ResourceIds.getActionButtonId(), View.GONE);
                if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) >= 2
                        && getStatus() == -1) {
                    if (DownloadUtils.isNetworkError(baseException)) {
                        if (DownloadUtils.isWaitWifiAndInNet(baseException, downloadInfo)) {
                            int showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            tipText = context.getResources().getString(showNoti);
                            showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            tipTextMsg = context.getResources().getString(showNoti);
                        } else {
                            int showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            tipText = context.getResources().getString(showNoti);
                        }
                    } else if (DownloadUtils.isInsufficientSpaceError(baseException)) {
                        int showNoti = ResourceIdResolver.findIdWithContext(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                        tipText = context.getResources().getString(showNoti, DownloadInstaller.formatSizeShort(getTotalBytes() - getCurBytes()));
                    }
                }
            }
            // Errors and finished states show the status section instead of the progress bar. The
            // case below switches back to the progress layout and shows the button only when
            // isWaitWifiAndInNet holds.
            remoteViews.setViewVisibility(getIconForSetting(id), View.GONE);
            remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.VISIBLE);
            remoteViews.setViewVisibility(ResourceIds.getProgressTextLayoutId(), View.GONE);
            if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) >= 2 && getStatus() == -1
                    && (DownloadUtils.isNetworkError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                remoteViews.setViewVisibility(getIconForSetting(id), View.VISIBLE);
                remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.GONE);
                remoteViews.setViewVisibility(ResourceIds.getProgressTextLayoutId(), View.VISIBLE);
                int idT2 = ResourceIds.getActionButtonId();
                if (DownloadUtils.isWaitWifiAndInNet(baseException, downloadInfo)) {
                    remoteViews.setViewVisibility(idT2, View.VISIBLE);
                    sizeText = DownloadInstaller.formatBytes(getCurBytes(), false)
                            + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                            + DownloadInstaller.formatBytes(getTotalBytes(), false);
                } else {
                    remoteViews.setViewVisibility(idT2, View.GONE);
                }
            }
        } else {
            // Any state outside 1 to 4 gets empty texts, so the action button ends up hidden.
            tipText = "";
            tipTextMsg = "";
        }

        // The same size and tip texts go into both the progress and status sections, so whichever
        // section is visible shows them.
        remoteViews.setTextViewText(ResourceIds.getSizeTextId(), sizeText);
        remoteViews.setTextViewText(ResourceIds.getProgressStatusTextId(), tipText);
        remoteViews.setTextViewText(ResourceIds.getStatusSizeTextId(), sizeText);
        remoteViews.setTextViewText(ResourceIds.getStatusTextId(), tipText);
        int idDescription = ResourceIds.getActionButtonId();
        // An empty message hides the action button even if an earlier branch made it visible.
        if (TextUtils.isEmpty(tipTextMsg)) {
            remoteViews.setViewVisibility(idDescription, View.GONE);
        } else {
            remoteViews.setTextViewText(idDescription, tipTextMsg);
        }

        // With this setting at 1, auto-cancel and ongoing are overridden after the switch: ongoing
        // follows a second setting (default 0), replacing whatever the state branches chose.
        boolean ongoing = false;
        if (downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) == 1) {
            builder.setAutoCancel(true);
            ongoing = downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 0) == 1;
            if (ongoing) {
                builder.setOngoing(true);
            } else {
                builder.setOngoing(false);
            }
        }

        // The ongoing flag is also OR-ed into the built notification, and the base item records
        // it. When the override setting is not 1, the base is told false even if the builder
        // marked the entry ongoing.
        Notification notification = builder.build();
        if (ongoing) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            setOngoing(true);
        } else {
            setOngoing(false);
        }
        // Assigned after build(), so this layout replaces any content view the builder produced.
        notification.contentView = remoteViews;
        return notification;
    }

    /**
     * Explicit intent to DownloadHandlerService carrying the id, the given state code and a true
     * flag. The download id is the request code, so intents for one id with different actions stay
     * distinct PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and
     * FLAG_IMMUTABLE satisfies the mutability flag Android 12 requires.
     */
    private PendingIntent createActionIntent(String action, int status, int id) {
        Intent handlerAction = new Intent(context, DownloadHandlerService.class);
        handlerAction.setAction(action);
        handlerAction.putExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), id);
        handlerAction.putExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), status);
        handlerAction.putExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), true);
        return PendingIntent.getService(context, id, handlerAction,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A new layout is inflated on every build. On API 21 and above with the system theme colour,
     * the root view's colour is set through setInt. Any Throwable is swallowed, leaving the layout
     * default.
     */
    private RemoteViews createRemoteViews() {
        int layout = ResourceIds.getNotificationLayoutId();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (DownloadInstaller.isSystemThemeColor(context)) {
                    int idXa = ResourceIds.getRootLayoutId();
                    int bg = ResourceIds.getBackgroundColorId();
                    remoteViews.setInt(idXa, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), context.getResources().getColor(bg));
                }
            } catch (Throwable e) {
                // keep the layout's default background on failure
            }
        }
        return remoteViews;
    }

    /**
     * True only when the exception is non-null with error code 1013 or 1049, the info and its mime
     * type are non-null, the mime type is a substring of the configured string, and the setting
     * (default 0) equals 1.
     */
    private boolean isWaitingForWifi(BaseException e, DownloadSetting downloadSetting, DownloadInfo downloadInfo) {
        return e != null && (e.getErrorCode() == 1013 || e.getErrorCode() == 1049)
                && downloadInfo != null && downloadInfo.getMimeType() != null
                && u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).contains(downloadInfo.getMimeType())
                && downloadSetting.optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 0) == 1;
    }

    /**
     * Below API 26 a builder without a channel is used. From API 26 the manager's channel id is
     * used, falling back to DownloadInstaller's; a registered builder provider takes precedence
     * over the plain constructor.
     */
    private NotificationCompat.Builder createBuilder() {
        String channelId = AppDownloadManager.getInstance().getNotificationChannelId();
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            if (TextUtils.isEmpty(channelId)) {
                channelId = DownloadInstaller.getNotificationChannelId(context);
            }

            try {
                if (AppDownloadManager.getInstance().getNotificationBuilderProvider() != null) {
                    builder = AppDownloadManager.getInstance().getNotificationBuilderProvider().createBuilder(context, channelId);
                } else {
                    builder = new NotificationCompat.Builder(context, channelId);
                }
            } catch (NoSuchMethodError e) {
                // If a method the call needs is missing at runtime, the builder without a channel
                // is used instead.
                builder = new NotificationCompat.Builder(context);
            }
        }
        return builder;
    }

    /**
     * The built notification is stored in the inherited field before notify. Any exception while
     * building or posting is printed rather than thrown, so a failed update does not reach the
     * caller.
     */
    @Override
    public void updateNotification(BaseException baseException, boolean isPause) {
        if (context == null) {
            return;
        }
        try {
            notification = buildNotification(baseException, isPause);
            notify(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base item updates first, then the three local fields, so the next build reads the
     * current extra string.
     */
    @Override
    public void updateNotificationItem(DownloadInfo downloadInfo) {
        super.updateNotificationItem(downloadInfo);
        this.savePath = downloadInfo.getSavePath();
        this.fileName = downloadInfo.getName();
        this.extra = downloadInfo.getExtra();
    }
}
