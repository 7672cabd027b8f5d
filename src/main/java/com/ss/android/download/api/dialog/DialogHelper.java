/*
 * Implements the download UI factory with stock Android widgets. Toasts show only the given
 * message text. Alert dialogs are built from an AlertDialogInfo, and their two buttons and their
 * cancel event are forwarded to the info's optional click listener. showAlertDialog simply
 * delegates to the static createDialog, which can also be called directly.
 */
package com.ss.android.download.api.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowToast;
import com.ss.android.download.api.config.DownloadUiFactory;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.AlertDialogInfo;

public class DialogHelper implements DownloadUiFactory {

    /**
     * Only the context and message are used. The type, model, icon and duration arguments are
     * ignored, and the toast always uses the short length.
     */
    @Override
    public void showToast(int type, @Nullable Context context, DownloadModel model, String message, Drawable icon, int duration) {
        ShadowToast.show(Toast.makeText(context, message, Toast.LENGTH_SHORT));
    }

    @Override
    public Dialog showAlertDialog(@NonNull final AlertDialogInfo model) {
        return createDialog(model);
    }

    /**
     * Returns null for a null model. Otherwise the returned dialog is already on screen, because
     * the builder's show() call both creates and displays it.
     */
    public static Dialog createDialog(final AlertDialogInfo model) {
        if (model == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(model.context)
                .setTitle(model.title)
                .setMessage(model.message)
                .setPositiveButton(model.positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is optional, so each callback checks it for null before
                        // forwarding the dialog interface it received.
                        if (model.clickListener != null) {
                            model.clickListener.onPositiveClick(dialog);
                        }
                    }
                })
                .setNegativeButton(model.negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (model.clickListener != null) {
                            model.clickListener.onNegativeClick(dialog);
                        }
                    }
                })
                .show();
        // These settings are applied after show(), on the live dialog. The cancel listener fires
        // for back-press or outside-touch dismissal, not for the two buttons, which dismiss
        // without cancelling.
        dialog.setCanceledOnTouchOutside(model.cancelableOnTouchOutside);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (model.clickListener != null) {
                    model.clickListener.onCancel(dialog);
                }
            }
        });
        // Skipped when null, so a dialog without an icon is left as the builder made it.
        if (model.icon != null) {
            dialog.setIcon(model.icon);
        }
        return dialog;
    }
}
