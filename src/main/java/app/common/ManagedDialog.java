package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.common.config.loadLocalConfig;
import app.packageinfo.PackageRecord;
import app.prompt.DialogHelper;
import app.prompt.Predicate;

/**
 * A prompt dialog the app manages: it is an install prompt ({@link DialogHelper}) made from its
 * own steps: the package's label is its message, and each listener is handed on as a step.
 */
public interface ManagedDialog extends DialogHelper {
    void setCallback(ActivityLauncher<Context> callback);

    void onShow(ActivityLauncher<Context> callback);

    void onDismiss(ActivityLauncher<Context> callback);

    void onCancel(ActivityLauncher<Context> callback);

    Dialog createDialog(Activity activity, loadLocalConfig config);

    @Override
    default Dialog show(Activity activity, PackageRecord packageRecord) {
        Dialog dialog = createDialog(activity, new loadLocalConfig(packageRecord.label, null));
        dialog.show();
        return dialog;
    }

    @Override
    default void setInstallListener(Predicate<Context> predicate) {
        setCallback(predicate::call);
    }

    @Override
    default void setCancelListener(Predicate<Context> predicate) {
        onCancel(predicate::call);
    }

    @Override
    default void setDeclineListener(Predicate<Context> predicate) {
        onDismiss(predicate::call);
    }

    @Override
    default void setShowListener(Predicate<Context> predicate) {
        onShow(predicate::call);
    }
}
