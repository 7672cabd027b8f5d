/*
 * Builds an intent for API 26 and later whose data URI is a decoded prefix followed by this app's
 * package name, started in a new task kept out of history and recents; only a context is needed,
 * as settings and target are null.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.RequiresApi;

import app.util.codec.StringDecoder;

@RequiresApi(26)
public class UnknownSourcesIntent extends IntentHandler {

    public UnknownSourcesIntent(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent createIntent() {
        final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
