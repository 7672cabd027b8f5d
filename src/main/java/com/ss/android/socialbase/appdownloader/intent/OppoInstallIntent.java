package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.util.codec.StringDecoder;

// Opens the OPPO file manager at the downloaded file.
public class OppoInstallIntent extends IntentHandler {

    public OppoInstallIntent(Context context, DownloadSetting setting, String target) {
        super(context, setting, target);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(DownloadConstants.LOWER_OPPO + StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }
}
