package com.ss.android.downloadlib.action2;

import android.content.DialogInterface;

import com.ss.android.download.api.model.DialogModel;

// Passes the buttons of a download-library dialog to the listeners the app downloader gave rb$1.
public class rb$1$1 implements DialogModel.Listener {
    private final rb$1 builder;

    public rb$1$1(rb$1 builder) {
        this.builder = builder;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        DialogInterface.OnClickListener l = rb$1.dr(builder);
        if (l != null) {
            l.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        DialogInterface.OnClickListener l = rb$1.ge(builder);
        if (l != null) {
            l.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener l = rb$1.o(builder);
        if (l != null) {
            l.onCancel(dialog);
        }
    }
}
