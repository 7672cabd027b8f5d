package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.AlertDialogInfo;

// Shows toasts and alert dialogs for the download library.
public interface DownloadUiFactory {
    void showToast(int type, Context context, DownloadModel model, String message, Drawable icon, int duration);

    Dialog showAlertDialog(AlertDialogInfo info);
}
