package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.util.codec.StringDecoder;

// Opens the ROM's file manager at the download folder: the action comes from the settings.
public class PlainInstallIntent extends IntentHandler {

    public PlainInstallIntent(Context context, DownloadSetting setting, String target) {
        super(context, setting, target);
    }

    @Override
    public Intent createIntent() {
        String action = setting == null ? null : setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }
}
