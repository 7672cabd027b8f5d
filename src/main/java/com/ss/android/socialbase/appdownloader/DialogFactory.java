package com.ss.android.socialbase.appdownloader;

import android.content.Context;

// Lets the host app give its own alert dialogs.
public interface DialogFactory {
    AlertBuilder createAlertBuilder(Context context);
}
