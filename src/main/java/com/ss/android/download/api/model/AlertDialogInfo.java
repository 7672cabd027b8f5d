package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

// What an alert dialog shows and who hears its buttons.
public class AlertDialogInfo {
    public Context context;
    public String title;
    public String message;
    public String positiveButtonText;
    public String negativeButtonText;
    public boolean cancelableOnTouchOutside;
    public Drawable icon;
    public ClickListener clickListener;

    public interface ClickListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }
}
