package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

// What a download dialog shows and who hears its buttons.
public class DialogModel {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean cancelable = true;
    public Drawable icon;
    public Listener listener;
    public int type;
    public int dialogType;

    public interface Listener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public interface ButtonListener extends Listener {
    }

    private DialogModel(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final DialogModel model;

        public Builder(Context context) {
            model = new DialogModel(context);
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

        public Builder setCancelable(boolean cancelable) {
            model.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            model.icon = icon;
            return this;
        }

        public Builder setListener(Listener listener) {
            model.listener = listener;
            return this;
        }

        public Builder setButtonListener(ButtonListener listener) {
            model.listener = listener;
            return this;
        }

        public Builder setType(int type) {
            model.type = type;
            return this;
        }

        public Builder setDialogType(int dialogType) {
            model.dialogType = dialogType;
            return this;
        }

        public DialogModel build() {
            return model;
        }
    }
}
