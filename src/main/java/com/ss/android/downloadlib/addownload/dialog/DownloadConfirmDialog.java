package com.ss.android.downloadlib.addownload.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

// The prompt of a running or finished download: its text, one action button (OK when it has no text) and cancel.
public class DownloadConfirmDialog {

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String buttonText;
        private boolean cancelable = true;
        private ActionListener callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCallback(ActionListener callback) {
            this.callback = callback;
            return this;
        }

        public AlertDialog build() {
            CharSequence action = TextUtils.isEmpty(buttonText) ? activity.getText(android.R.string.ok) : buttonText;
            return new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(action, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onPositive();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onNegative();
                            }
                        }
                    })
                    .create();
        }
    }
}
