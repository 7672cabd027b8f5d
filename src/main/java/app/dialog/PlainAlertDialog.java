package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.alrevio.scanaccts.R;

import app.notify.base.BaseNotifier;
import app.packageinfo.PackageRecord;
import app.prompt.notify.AppSettings;

/** The plain install prompt: an alert with Install and Cancel. */
public final class PlainAlertDialog extends BaseInstallDialog {

    public PlainAlertDialog(boolean dismissPrevious, boolean showAll) {
        super(dismissPrevious, showAll);
    }

    @Override
    public Dialog create(Activity activity, PackageRecord packageRecord) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(packageRecord.getLabel(activity))
                .setMessage(R.string.ads_install_prompt_message)
                .setPositiveButton(R.string.ads_install, installClickListener(activity.getApplicationContext()))
                .setNegativeButton(R.string.ads_cancel, (DialogInterface d, int which) -> d.cancel());
        BaseNotifier notifier = AppSettings.getProvider().getNotifier();
        if (notifier != null && notifier.getIconRes() != 0) builder.setIcon(notifier.getIconRes());
        return builder.create();
    }
}
