/*
 * Chooses the install prompt for a package record and wraps the caller's install and cancel
 * callbacks so that each outcome is also reported as an analytics event. show runs three steps in
 * order: pick a helper, bind its listeners, then display it. bind derives a report type and path
 * once, from the record's source kind and its cached file. Every listener reports them together
 * with the helper's creation time and the caller's source string.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.File;

import app.analytics.BundleFactory;
import app.analytics.EventReporter;
import rating.conditions.RateConditions;
import app.device.util.DeviceChecks;
import app.notify.base.BaseNotifier;
import app.prompt.DialogHelper;
import app.prompt.Predicate;
import sdk.prompt.cache.CachePrefix;
import app.cache.store.PackageDataFactory;
import app.prompt.notify.AppSettings;
import app.packageinfo.PackageRecord;

public class DialogLauncher {
    public static Dialog show(Activity activity, PackageRecord packageRecord, final String source, final Predicate<Context> installCallback, final Predicate<Context> cancelCallback) {
        // Passing true keeps any earlier dialog on screen, because createHelper turns it into
        // dismissPrevious false.
        DialogHelper createHelper = createHelper(activity, packageRecord, true);
        bind(createHelper, activity, source, installCallback, cancelCallback, packageRecord);
        return createHelper.show(activity, packageRecord);
    }

    /**
     * A plain alert wins over ad loading when both flags are set. Other records go to the
     * notifier, with a fallback to AdLoadingDialog if it returns null.
     */
    public static DialogHelper createHelper(Activity activity, PackageRecord packageRecord, boolean keepPrevious) {
        DialogHelper dialogHelper;
        if (packageRecord.isPlainAlert()) {
            return new PlainAlertDialog(!keepPrevious, true);
        }
        if (packageRecord.isAdLoading()) {
            return new AdLoadingDialog(!keepPrevious, true);
        }
        BaseNotifier notifier = AppSettings.getProvider().getNotifier();
        // Both branches call the notifier: the cast selects the Context overload when keepPrevious
        // is true, and the Activity overload otherwise.
        if (keepPrevious) {
            dialogHelper = notifier.createHelper((Context) activity, packageRecord);
        } else {
            dialogHelper = notifier.createHelper(activity, packageRecord);
        }
        return dialogHelper == null ? new AdLoadingDialog(!keepPrevious, true) : dialogHelper;
    }

    public static void bind(DialogHelper dialogHelper, final Context context, final String source, final Predicate<Context> predicate, final Predicate<Context> predicate2, final PackageRecord packageRecord) {
        final String path;
        String type;
        final long createdAt = dialogHelper.getCreatedAt();
        // The cached file for the record, or null when there is none; in the null case the
        // branches below use fallbackPath.
        File file = CachePrefix.getStore(context).getFile(packageRecord.fileName);
        if (packageRecord.isGooglePlay()) {
            path = packageRecord.fallbackPath;
            type = "gp";
        } else if (packageRecord.isWebView()) {
            path = packageRecord.fallbackPath;
            type = "webview";
        } else if (packageRecord.isDeepLink()) {
            path = packageRecord.fallbackPath;
            type = "dp";
        } else if (packageRecord.isFileSource() || packageRecord.isStoreSource()) {
            type = DeviceChecks.matchesPackageKey(context) ? "install" : "non_install";
            path = file == null ? packageRecord.fallbackPath : file.getAbsolutePath();
        } else {
            path = file == null ? packageRecord.fallbackPath : file.getAbsolutePath();
            type = "unknown";
        }
        // Copied into final locals so the anonymous listeners can capture them.
        final String reportType = type;
        final String reportPath = path;
        dialogHelper.setInstallListener(new Predicate<Context>() {
            @Override // app.prompt.Predicate
            public boolean call(Context ctx) {
                return apply(ctx);
            }

            public boolean apply(Context ctx) {
                // The package is recorded before the caller's callback runs, whatever that
                // callback returns.
                PackageDataFactory.recordPackage(ctx, packageRecord.fileName);
                // The callback's boolean becomes 1 or 0 for the report and is turned back into the
                // return value.
                int i = predicate.call(ctx) ? 1 : 0;
                // Session time is set only for ad-loading records launched from the "auto" or
                // "pending" sources.
                if (packageRecord.isAdLoading() && ("auto".equals(source) || "pending".equals(source))) {
                    RateConditions.setSessionTime(ctx, packageRecord);
                }
                EventReporter.report(67305333, BundleFactory.create(createdAt, source, reportType, "dialog", "install", i, reportPath, packageRecord.packageName, packageRecord.fileName, packageRecord.getLabel(ctx)), true);
                return i != 0;
            }
        });
        dialogHelper.setCancelListener(new Predicate<Context>() {
            @Override // app.prompt.Predicate
            public boolean call(Context ctx) {
                return apply(ctx);
            }

            public boolean apply(Context ctx) {
                int i = predicate2.call(ctx) ? 1 : 0;
                EventReporter.report(67305333, BundleFactory.create(createdAt, source, reportType, "dialog", "cancel", i, reportPath, packageRecord.packageName, packageRecord.fileName, packageRecord.getLabel(ctx)), true);
                return i != 0;
            }
        });
        // Declines run the same callback and report the same "cancel" action as cancels.
        dialogHelper.setDeclineListener(new Predicate<Context>() {
            @Override // app.prompt.Predicate
            public boolean call(Context ctx) {
                return apply(ctx);
            }

            public boolean apply(Context ctx) {
                int i = predicate2.call(ctx) ? 1 : 0;
                EventReporter.report(67305333, BundleFactory.create(createdAt, source, reportType, "dialog", "cancel", i, reportPath, packageRecord.packageName, packageRecord.fileName, packageRecord.getLabel(ctx)), true);
                return i != 0;
            }
        });
        dialogHelper.setShowListener(new Predicate<Context>() {
            @Override // app.prompt.Predicate
            public boolean call(Context ctx) {
                return apply(ctx);
            }

            public boolean apply(Context ctx) {
                // Show reports carry no type or path, only the creation time, the source and
                // "dialog".
                EventReporter.report(67305333, BundleFactory.createShow(createdAt, source, "dialog"), true);
                return true;
            }
        });
    }
}
