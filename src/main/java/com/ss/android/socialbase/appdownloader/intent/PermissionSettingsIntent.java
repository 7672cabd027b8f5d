/*
 * Builds a fixed-action intent for a new task kept out of history and recents; only a context is
 * taken, and the null settings and target are never read by createIntent.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import app.util.codec.StringDecoder;

public class PermissionSettingsIntent extends IntentHandler {

    public PermissionSettingsIntent(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent createIntent() {
        final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }
}
