package com.ss.android.socialbase.appdownloader;

import android.content.DialogInterface;

// Builds the alert dialogs of the download screens.
public interface AlertBuilder {
    AlertBuilder setTitle(int titleId);

    AlertBuilder setMessage(String message);

    AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    AlertBuilder setCanceledOnTouchOutside(boolean cancel);

    DeleteDialog create();
}
