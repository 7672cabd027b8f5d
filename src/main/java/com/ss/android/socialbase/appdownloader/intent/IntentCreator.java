package com.ss.android.socialbase.appdownloader.intent;

import android.content.Intent;

// Makes the intent that opens a system screen for a downloaded file.
public interface IntentCreator {
    Intent createIntent();
}
