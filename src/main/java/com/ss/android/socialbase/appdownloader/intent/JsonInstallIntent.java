package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

// Opens the file manager described by a JSON object of the settings (action, extras and their types).
public class JsonInstallIntent extends IntentHandler {

    public JsonInstallIntent(Context context, DownloadSetting setting, String target) {
        super(context, setting, target);
    }

    @Override
    public Intent createIntent() {
        JSONObject json = setting == null ? null : setting.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (json == null) {
            return null;
        }
        Intent intent = new JsonIntent(context, setting, target, json).createIntent();
        if (intent != null) {
            intent.putExtra(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), target);
        }
        return intent;
    }
}
