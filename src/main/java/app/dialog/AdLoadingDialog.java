package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.alrevio.scanaccts.R;

import app.notify.base.BaseNotifier;
import app.packageinfo.PackageRecord;
import app.prompt.notify.AppSettings;

/** The install prompt for a package an ad downloaded: Install, or Later. */
public final class AdLoadingDialog extends BaseInstallDialog {

    public AdLoadingDialog(boolean dismissPrevious, boolean showAll) {
        super(dismissPrevious, showAll);
    }

    @Override
    public Dialog create(Activity activity, PackageRecord packageRecord) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(packageRecord.getLabel(activity))
                .setMessage(R.string.ads_install_ad_message)
                .setPositiveButton(R.string.ads_install, installClickListener(activity.getApplicationContext()))
                .setNegativeButton(R.string.ads_later, (DialogInterface d, int which) -> d.cancel());
        BaseNotifier notifier = AppSettings.getProvider().getNotifier();
        if (notifier != null && notifier.getIconRes() != 0) builder.setIcon(notifier.getIconRes());
        return builder.create();
    }
}
