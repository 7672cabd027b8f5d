/*
 * Builds and attaches a request signature. The URL path, the query with its parameters sorted, and
 * the body are joined into one string, which KWEGIDDFP.doSign signs using the app context. addSign
 * puts the result into the given map under a decoded key. When no context or no signature is
 * available, an empty signature is stored instead.
 */
package com.kwad.sdk.core.signing;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ApiVersionService;
import com.yxcorp.kuaishou.addfp.KWEGIDDFP;

import java.util.Arrays;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public final class SignUtils {
    public static String buildSignSource(String path, String data) {
        Uri uri = Uri.parse(path);

        StringBuilder sb = new StringBuilder();
        sb.append(uri.getPath());
        sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(sortQuery(uri.getQuery()));
        sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(data);
        return sb.toString();
    }

    public static void addSign(String path, Map<String, String> headers, String data) {
        String text = buildSignSource(path, data);
        String sign = doSign(text);
        headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sign);
    }

    /** Sorts the query parameters so the signature does not depend on their order. */
    public static String sortQuery(String query) {
        // Null and empty queries both yield an empty string, so the signed text keeps the same
        // shape with or without a query.
        if (TextUtils.isEmpty(query)) {
            return emptyIfNull(query);
        }

        String[] split = query.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The split pieces are sorted as whole strings, so two requests with the same parameters
        // in different orders give the same signing text.
        Arrays.sort(split);

        return TextUtils.join(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), split);
    }

    public static String doSign(String text) {
        Context context = ServiceProvider.get(ApiVersionService.class).getContext();
        if (context == null) {
            return "";
        }
        String sign = KWEGIDDFP.doSign(context, text);
        if (sign == null) {
            return "";
        }
        return sign;
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
