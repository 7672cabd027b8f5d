/*
 * Builds and shows modal alert dialogs. createBuilder attaches only the buttons whose label and
 * listener are both present. showDialog adds a title and message to that builder, blocks closing
 * by outside touch or the back key, and then shows the dialog, logging any failure instead of
 * throwing.
 */
package app.progress.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.image.base64.drawable.Logger2;
import app.util.codec.ByteStringDecoder;

public class DialogUtils {

    public static AlertDialog.Builder createBuilder(Context context, String title, String negativeText,
                                                    DialogInterface.OnClickListener negativeListener, String positiveText,
                                                    DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when its text is non-empty and its listener is non-null, so
        // passing null for both sides gives a dialog with no buttons at all.
        if (!TextUtils.isEmpty(positiveText) && positiveListener != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText) && negativeListener != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder;
    }

    public static Dialog showDialog(Context context, String title, String message, String negativeText,
                                    DialogInterface.OnClickListener negativeListener, String positiveText,
                                    DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = createBuilder(context, title, negativeText, negativeListener,
                positiveText, positiveListener);
        builder.setTitle(title);
        builder.setMessage(message);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed by its buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Android's show() can throw, for example when the context's window token is no longer
        // valid; the failure is logged and the unshown dialog is still returned.
        try {
            dialog.show();
        } catch (Throwable e) {
            Logger2.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return dialog;
    }
}
