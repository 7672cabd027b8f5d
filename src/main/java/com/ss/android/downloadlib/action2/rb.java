package com.ss.android.downloadlib.action2;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.AlertBuilder;
import com.ss.android.socialbase.appdownloader.DeleteDialog;
import com.ss.android.socialbase.appdownloader.DialogFactory;

// The app downloader's dialogs drawn by the download library's dialog factory (see rb$1).
public class rb implements DialogFactory {

    public static String ge() {
        return "DownloadDialog";
    }

    @Override
    public AlertBuilder createAlertBuilder(Context context) {
        return new rb$1(this, context);
    }

    // A shown dialog as the app downloader sees it.
    public static class dr implements DeleteDialog {
        private final Dialog dialog;

        public dr(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }
    }
}
