package com.ss.android.socialbase.appdownloader.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.AlertBuilder;
import com.ss.android.socialbase.appdownloader.DeleteDialog;

// The alert builder used when the host app gives none: a plain AlertDialog.
public class DefaultAlertBuilder implements AlertBuilder {
    private final AlertDialog.Builder builder;
    private boolean canceledOnTouchOutside = true;

    public DefaultAlertBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    @Override
    public AlertBuilder setTitle(int titleId) {
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        return this;
    }

    @Override
    public AlertBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    @Override
    public AlertBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    @Override
    public DeleteDialog create() {
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return new DeleteDialog() {
            @Override
            public void show() {
                dialog.show();
            }

            @Override
            public void dismiss() {
                dialog.dismiss();
            }

            @Override
            public boolean isShowing() {
                return dialog.isShowing();
            }
        };
    }
}
