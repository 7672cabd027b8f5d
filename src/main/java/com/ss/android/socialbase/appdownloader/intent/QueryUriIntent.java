/*
 * Builds an intent whose data URI is a configured scheme string followed by a query made from
 * three key-value pairs: two pairs read from settings and one mapping a configured key to the
 * target. Every setting name goes through ReflectNames.resolveName with a shared prefix setting.
 * buildQuery turns the map into the query string, URL-encoding each value.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.check.ReflectNames;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.codec.StringDecoder;

public class QueryUriIntent extends IntentHandler {

    public QueryUriIntent(Context context, DownloadSetting setting, String target) {
        super(context, setting, target);
    }

    /**
     * Each entry appends its key, a separator, the value encoded by URLEncoder with the platform
     * default charset, and a trailing separator; the last character is cut when it matches the end
     * marker. Null params give an empty string, and HashMap iteration order is unspecified, so
     * parameter order is not fixed.
     */
    public static String buildQuery(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey()).append(StringDecoder.decode(new byte[]{71}, new byte[]{})).
                    append(URLEncoder.encode(entry.getValue())).append(StringDecoder.decode(new byte[]{-37}, new byte[]{}));
        }

        String query = sb.toString();
        if (query.endsWith(StringDecoder.decode(new byte[]{17}, new byte[]{}))) {
            query = query.substring(0, query.length() - 1);
        }
        return query;
    }

    @Override
    public Intent createIntent() {
        String prefix = setting.optString(StringDecoder.decode(new byte[]{-47}, new byte[]{-94, -24}));

        String kvString = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{-113, -2})), prefix);
        // Index 0 and 1 become key and value, so both pair settings must split into exactly two
        // parts; otherwise null is returned.
        if (TextUtils.isEmpty(kvString) || kvString.split(StringDecoder.decode(new byte[]{86}, new byte[]{})).length != 2) {
            return null;
        }
        String itemString = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), prefix);
        if (TextUtils.isEmpty(itemString) || itemString.split(StringDecoder.decode(new byte[]{-66}, new byte[]{-110, -78})).length != 2) {
            return null;
        }

        String[] kvs = kvString.split(StringDecoder.decode(new byte[]{-101}, new byte[]{-73, -51}));
        String[] items = itemString.split(StringDecoder.decode(new byte[]{-126}, new byte[]{-82, 86}));

        String targetKey = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{-75, -35})), prefix);
        String intentScheme = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), prefix);
        String action = ReflectNames.resolveName(setting.optString(StringDecoder.decode(new byte[]{-27, 100}, new byte[]{-121, 2})), prefix);

        // When settings repeat a key, the later put wins, so the target entry overrides either
        // pair with the same key.
        Map<String, String> map = new HashMap<>();
        map.put(kvs[0], kvs[1]);
        map.put(items[0], items[1]);
        map.put(targetKey, target);

        Intent intent = new Intent();
        intent.setAction(action);
        // The scheme is joined directly to the query, so any separator between them must already
        // be part of the configured scheme string.
        intent.setData(Uri.parse(intentScheme + buildQuery(map)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

}
