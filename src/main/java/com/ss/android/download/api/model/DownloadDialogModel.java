package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;

// A confirm dialog before a download starts.
public class DownloadDialogModel {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public int theme;
    public ActionListener actionListener;

    public interface ActionListener {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);
    }

    private DownloadDialogModel(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final DownloadDialogModel model;

        public Builder(Context context) {
            model = new DownloadDialogModel(context);
        }

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            model.message = message;
            return this;
        }

        public Builder setPositiveText(String text) {
            model.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            model.negativeText = text;
            return this;
        }

        public Builder setTheme(int theme) {
            model.theme = theme;
            return this;
        }

        public Builder setActionListener(ActionListener listener) {
            model.actionListener = listener;
            return this;
        }

        public DownloadDialogModel build() {
            return model;
        }
    }
}
