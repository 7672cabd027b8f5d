/*
 * Builds an intent whose action and extra keys all come from download settings, each name resolved
 * through ReflectNames.resolveName against one shared prefix setting. Two settings must each hold
 * a pair that splits into exactly two parts, and any other shape makes createIntent return null.
 * The intent carries four extras: a configured string pair, the stored extraValue, a formatted
 * name capped at 255 characters, and an integer taken from the second half of the other pair.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.check.ReflectNames;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class ExtrasIntent extends IntentHandler {

    /**
     * Set from the constructor's path argument and put unchanged under the resolved extra key.
     */
    public String extraValue;
    /**
     * Set from the name argument; it is the argument to the configured format pattern, or the
     * value itself when no pattern applies.
     */
    public String extraFormat;

    public ExtrasIntent(Context context, DownloadSetting setting, String target, String path, String name) {
        super(context, setting, target);
        extraValue = path;
        extraFormat = name;
    }

    @Override
    public Intent createIntent() {
        // Every setting name read below goes through resolveName with this same prefix.
        String prefix = setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String actionValue = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
        prefix);
        String extraKey = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), prefix);
        String kvString = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), prefix);

        // Both halves are indexed later, so the pair must split into exactly two parts; an empty
        // value or any other split count returns null before an intent is built.
        if(TextUtils.isEmpty(kvString) || kvString.split(StringDecoder.decode(new byte[]{}, new byte[]{})).length != 2) {
            return null;
        }

        String[] itemString = kvString.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String nameKey = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), prefix);
        String formatString = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), prefix);
        if(TextUtils.isEmpty(formatString) || formatString.split(StringDecoder.decode(new byte[]{}, new byte[]{})).length != 2) {
            return null;
        }

        String[] formatItem = formatString.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When this object is absent, valueEx stays null and the name extra is put with a null
        // value.
        JSONObject extrasJson = setting.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String valueEx = null;
        if(extrasJson != null) {
            String valueKey = extrasJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(!TextUtils.isEmpty(valueKey) && valueKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // The pattern is used only when it contains the decoded marker; if formatting
                    // throws, the raw name is used instead.
                    valueEx = String.format(valueKey, extraFormat);
                } catch (Throwable ex) {
                    valueEx = extraFormat;
                }
            } else {
                valueEx = extraFormat;
            }
            // Keep only the last 255 characters
            if(valueEx.length() > 255) {
                // A 300-character value becomes substring(45), its final 255 characters.
                valueEx = valueEx.substring(valueEx.length() - 255);
            }
        }

        Intent intent = new Intent(actionValue);
        intent.putExtra(formatItem[0], formatItem[1]);
        intent.putExtra(extraKey, extraValue);
        intent.putExtra(nameKey, valueEx);
        // The second half must be a decimal integer, because Integer.parseInt throws on anything
        // else.
        intent.putExtra(itemString[0], Integer.parseInt(itemString[1]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
