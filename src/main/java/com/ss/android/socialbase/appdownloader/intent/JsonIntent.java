/*
 * Builds an intent entirely from a JSON description: an action, an optional category, flags, a
 * data URI pattern, a key for the target string, and two parallel objects giving extra values and
 * their type names. createIntent reads these fields, then putExtras and putTypedExtra copy each
 * value into the intent as the type its key names. A missing or empty action gives a null intent.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.Iterator;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class JsonIntent extends IntentHandler {

    /**
     * Read directly by createIntent, so it must be non-null whenever createIntent runs.
     */
    public final JSONObject extras;

    public JsonIntent(Context context, DownloadSetting setting, String target, JSONObject jsonObject) {
        super(context, setting, target);
        this.extras = jsonObject;
    }

    /**
     * Does nothing unless both objects exist and hold the same number of keys; it walks the value
     * object's keys and looks each one up in the type object. Equal counts do not ensure equal key
     * sets, so a value key absent from the type object gets an empty type name.
     */
    public static void putExtras(@NonNull Intent intent, JSONObject jsonObject, JSONObject typeJson) {
        if (jsonObject == null || typeJson == null || jsonObject.length() != typeJson.length()) {
            return;
        }
        if (intent == null) {
            return;
        }

        Iterator<String> keyIterator = jsonObject.keys();
        if (keyIterator == null) {
            return;
        }
        while (keyIterator.hasNext()) {
            String keyIt = keyIterator.next();
            String typeIt = typeJson.optString(keyIt);
            // optString returns an empty string, not null, for a missing key, so this check never
            // skips a key; type names matching no branch are dropped inside putTypedExtra.
            if (typeIt != null) {
                putTypedExtra(jsonObject, keyIt, typeIt, intent);
            }
        }
    }

    // Puts the value of keyIt as the type named by typeIt
    public static void putTypedExtra(JSONObject jsonObject, String keyIt, String typeIt, Intent intent) {
        // Each branch reads with the matching opt getter, which yields that type's default (0,
        // false, NaN for double, empty string) when the value is missing or cannot be converted.
        if (typeIt.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            intent.putExtra(keyIt, jsonObject.optInt(keyIt));
        } else if (typeIt.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            intent.putExtra(keyIt, jsonObject.optBoolean(keyIt));
        } else if (typeIt.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            intent.putExtra(keyIt, jsonObject.optLong(keyIt));
        } else if (typeIt.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            intent.putExtra(keyIt, jsonObject.optDouble(keyIt));
        } else if (typeIt.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            intent.putExtra(keyIt, jsonObject.optString(keyIt));
        }
    }

    @Override
    public Intent createIntent() {
        String action = extras.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String category = extras.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Without a flags entry the default is NEW_TASK, NO_HISTORY and CLEAR_TASK; setFlags below
        // replaces rather than adds, so a configured value must include every flag it needs.
        int flags = extras.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String extraKey = extras.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String data = extras.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject extraValues = extras.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject extraTypes = extras.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                // The data string is a format pattern with the target as its argument; a bad
                // pattern or parse failure is swallowed and the intent gets no data.
                intent.setData(Uri.parse(String.format(data, target)));
            } catch (Throwable ignored) {
            }
        }
        intent.setFlags(flags);
        if(!TextUtils.isEmpty(extraKey)) {
            intent.putExtra(extraKey, target);
        }
        // Typed extras go in last, so one with the same key as extraKey overwrites the target
        // string.
        putExtras(intent, extraValues, extraTypes);
        return intent;
    }

}
