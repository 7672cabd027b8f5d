/*
 * Builds and shows an install prompt dialog. The subclass's create supplies the dialog, and show
 * wires its cancel, show and install-button events to the notifier's current InstallAction and to
 * listener predicates set beforehand. A static weak reference records the most recent dialog, so a
 * later instance built with dismissPrevious can close it before showing its own. Listeners must be
 * set before show is called, because the callbacks invoke them without null checks.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.ref.WeakReference;

import app.prompt.DialogHelper;
import sdk.prompt.InstallAction;
import app.prompt.Predicate;
import app.prompt.notify.AppSettings;
import app.packageinfo.PackageRecord;

@SuppressLint({"LongLogTag"})
public abstract class BaseInstallDialog implements DialogHelper {
    public Predicate<Context> cancelListener;
    // Construction time in milliseconds, exposed through getCreatedAt so that every report about
    // this dialog shares one timestamp.
    public long createdAt = System.currentTimeMillis();
    public final boolean dismissPrevious;
    public Predicate<Context> installListener;
    public final boolean showAll;
    public Predicate<Context> showListener;
    // Last remembered dialog, so that a newer one can dismiss it.
    public static WeakReference<Dialog> currentDialog = new WeakReference<>(null);

    // Called once per show; the dialog it returns is then configured and displayed by show.
    public abstract Dialog create(Activity activity, PackageRecord packageRecord);

    public BaseInstallDialog(boolean dismissPrevious, boolean showAll) {
        this.dismissPrevious = dismissPrevious;
        this.showAll = showAll;
    }

    @Override // app.prompt.DialogHelper
    public final long getCreatedAt() {
        return createdAt;
    }

    @Override // app.prompt.DialogHelper
    public final Dialog show(final Activity activity, final PackageRecord packageRecord) {
        final Context applicationContext = activity.getApplicationContext();
        Dialog dialog = create(activity, packageRecord);
        // A cancel first cancels the notifier's pending action, if there is one, and then runs the
        // cancel listener with the application context, which stays valid after the activity is
        // gone.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialogInterface) {
                InstallAction current = AppSettings.getProvider().getNotifier().getCurrent();
                if (current != null) {
                    current.cancel();
                }
                BaseInstallDialog.this.getCancelListener().call(applicationContext);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override // android.content.DialogInterface.OnShowListener
            public void onShow(DialogInterface dialogInterface) {
                BaseInstallDialog.this.getShowListener().call(applicationContext);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // While an ad is loading, the back button cannot cancel the dialog; touches outside never
        // cancel it, because of the line above.
        dialog.setCancelable(!packageRecord.isAdLoading());
        // This runs before the new dialog is stored and shown, so the reference still points to
        // the older dialog. Exceptions from dismissing are dropped, so the new dialog is still
        // shown.
        if (dismissPrevious) {
            Dialog previous = currentDialog.get();
            if (previous != null && previous.isShowing()) {
                try {
                    previous.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
        // Only instances with showAll become the dialog that a later instance may dismiss.
        if (showAll) {
            currentDialog = new WeakReference<>(dialog);
        }
        // A failed show is ignored, and the dialog is still returned to the caller.
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
        // This runs after show because AlertDialog buttons exist only once the dialog is shown. A
        // listener set directly on the button replaces the default handling, so this click neither
        // dismisses nor cancels the dialog.
        if (packageRecord.isPlainAlert() && packageRecord.isAdLoading() && (dialog instanceof AlertDialog)) {
            // The negative button sends the app to the background.
            ((AlertDialog) dialog).getButton(-2).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    activity.moveTaskToBack(true);
                }
            });
        }
        return dialog;
    }

    // For subclasses to attach to their install button: confirms the notifier's current action, if
    // there is one, and then runs the install listener with the given context.
    public DialogInterface.OnClickListener installClickListener(final Context context) {
        return new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                InstallAction current = AppSettings.getProvider().getNotifier().getCurrent();
                if (current != null) {
                    current.confirm();
                }
                BaseInstallDialog.this.getInstallListener().call(context);
            }
        };
    }

    // Discards the predicate, so dialogs built on this class never call a decline listener.
    @Override // app.prompt.DialogHelper
    public final void setDeclineListener(Predicate<Context> predicate) {
    }

    public final Predicate<Context> getInstallListener() {
        return installListener;
    }

    @Override // app.prompt.DialogHelper
    public final void setInstallListener(Predicate<Context> predicate) {
        installListener = predicate;
    }

    public final Predicate<Context> getCancelListener() {
        return cancelListener;
    }

    @Override // app.prompt.DialogHelper
    public final void setCancelListener(Predicate<Context> predicate) {
        cancelListener = predicate;
    }

    public final Predicate<Context> getShowListener() {
        return showListener;
    }

    @Override // app.prompt.DialogHelper
    public final void setShowListener(Predicate<Context> predicate) {
        showListener = predicate;
    }
}
