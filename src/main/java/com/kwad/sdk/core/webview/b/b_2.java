/*
 * Serves web requests from locally stored offline packages. A lookup reads a package's JSON index
 * once, caches a description for every listed resource in ayN and remembers the package's host in
 * ayO, so later requests for that package are answered from the cache. The request entry point
 * turns a found description into a WebResourceResponse that streams the resource file; otherwise
 * it records a reason in the load state's msg and returns null. Both maps are static and
 * concurrent, so entries persist across calls and threads, and nothing here removes them.
 */
package com.kwad.sdk.core.webview.b;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.webview.b.a.b;
import com.kwad.sdk.core.webview.b.c.a;
import com.kwad.sdk.crash.utils.h;
import com.kwad.sdk.utils.q;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class b_2 {
    // Resource descriptions keyed by the hash code of host plus path.
    public static final Map<String, b> ayN = new ConcurrentHashMap<>();
    // Host resolved for each package, keyed by the package's aCj value.
    public static final Map<String, String> ayO = new ConcurrentHashMap<>();

    public static String W(String host, String url) {
        return host + Uri.parse(url).getPath();
    }

    public static void X(String key, String host) {
        // Empty keys or hosts are skipped, so a package whose index yielded no host keeps no entry
        // and its index is read again on the next lookup.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(key)) {
            ayO.put(key, host);
        }
    }

    public static void a(String key, b resourceInfo) {
        // Stores under the string form of the key's hash code, the same form eb uses, so a later
        // lookup hits when its host-plus-path string hashes the same as this index key.
        ayN.put(String.valueOf(key.hashCode()), resourceInfo);
    }

    /**
     * Returns a response only when a description is found, has a file path, has a MIME type that
     * c.ej accepts and q.fp opens the file; every other outcome writes a reason to loadState.msg
     * and returns null. silent only suppresses debug logging, never the recorded message.
     */
    @Nullable
    public static WebResourceResponse a(Context context, String url, com.kwad.sdk.h.a.b packageInfo,
            com.kwad.sdk.core.webview.b.c.b.a loadState, boolean silent) {
        String message;
        b resourceInfo;
        try {
            resourceInfo = a(context, packageInfo, url, loadState);
        } catch (Exception e) {
            // A failed index read or parse is not rethrown: the stack trace goes into
            // loadState.msg and the request is handled as a miss.
            KsLogger.printStackTraceOnly(e);
            StringBuilder sb = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(Log.getStackTraceString(e));
            loadState.msg = sb.toString();
            resourceInfo = null;
        }
        if (resourceInfo == null) {
            b(silent, loadState.msg);
            // A non-empty msg already set by the lookup or by the catch above is kept as is; only
            // a miss with no reason gets a generic message.
            if (TextUtils.isEmpty(loadState.msg)) {
                message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                return null;
            }
        } else if (TextUtils.isEmpty(resourceInfo.ayV)) {
            StringBuilder missingPathLog = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            missingPathLog.append(url);
            missingPathLog.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            b(silent, missingPathLog.toString());
            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (!com.kwad.sdk.core.webview.b.c.c.ej(resourceInfo.ayR)) {
            StringBuilder mimeLog = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            mimeLog.append(resourceInfo.ayR);
            mimeLog.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            b(silent, mimeLog.toString());
            StringBuilder mimeMessage = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            mimeMessage.append(resourceInfo.ayR);
            mimeMessage.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            message = mimeMessage.toString();
        } else {
            BufferedInputStream inputStream = q.fp(resourceInfo.ayV);
            // A null stream means the file could not be opened, so the stored path is added to the
            // message instead.
            if (inputStream != null) {
                return a(inputStream, resourceInfo);
            }
            StringBuilder openLog = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            openLog.append(url);
            openLog.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            b(silent, openLog.toString());
            StringBuilder openMessage = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            openMessage.append(resourceInfo.ayV);
            message = openMessage.toString();
        }
        loadState.msg = message;
        return null;
    }

    public static WebResourceResponse a(InputStream inputStream, b resourceInfo) {
        WebResourceResponse webResourceResponse;
        String mimeType = resourceInfo.ayR;
        // API 21 and later accept a status code, reason phrase and headers; older versions take
        // only MIME type and encoding, so the status and the ayU header values are dropped there.
        if (Build.VERSION.SDK_INT >= 21) {
            Map<String, String> headers = new HashMap<>();
            headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resourceInfo.ayU.ayP);
            headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resourceInfo.ayU.ayQ);
            headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
            headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resourceInfo.ayU.ayS);
            headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            webResourceResponse = new WebResourceResponse(resourceInfo.ayR, "", resourceInfo.status, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), headers, inputStream);
        } else {
            webResourceResponse = new WebResourceResponse(mimeType, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), inputStream);
        }
        return webResourceResponse;
    }

    public static b a(Context context, com.kwad.sdk.h.a.b packageInfo, String url,
            com.kwad.sdk.core.webview.b.c.b.a loadState) throws IOException, JSONException {
        // Declared outside the try so finally can close them; either may still be null after an
        // early return.
        FileInputStream stream = null;
        InputStreamReader reader = null;
        try {
            String host = ec(packageInfo.aCj);
            b cached = null;
            // With a host already known for this package the cache is checked first, and a hit
            // skips reading the index file.
            if (!TextUtils.isEmpty(host)) {
                cached = eb(W(host, url));
            }
            if (cached != null) {
                return cached;
            }
            String indexPath = a.E(context, packageInfo.aCk);
            if (indexPath == null) {
                loadState.msg = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                return null;
            }
            File file = new File(indexPath);
            // Each failure path sets its own msg before returning null, which the caller keeps.
            if (!file.exists()) {
                loadState.msg = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(indexPath)
                        .toString();
                return null;
            }
            stream = new FileInputStream(file);
            reader = new InputStreamReader(stream);
            String content = h.b(reader);
            if (TextUtils.isEmpty(content)) {
                loadState.msg = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                return null;
            }
            // Each key of the index names a resource file; its value describes that resource.
            JSONObject index = new JSONObject(content);
            Iterator<String> keys = index.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject entry = index.getJSONObject(key);
                b resourceInfo = new b();
                resourceInfo.parseJson(entry);
                // host is reassigned for every entry, so after the loop it holds the host of the
                // last entry iterated, and that is the host recorded for the package.
                host = resourceInfo.ayW = Uri.parse(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(key)
                        .toString()).getHost();
                resourceInfo.ayV = a.D(context, packageInfo.aCk)
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + key;
                if (TextUtils.isEmpty(resourceInfo.ayR)) {
                    // Without a MIME type in the index, one is guessed from the file name's
                    // extension through the JDK's file name map, which can itself return null.
                    resourceInfo.ayR = URLConnection.getFileNameMap().getContentTypeFor(resourceInfo.ayV);
                }
                a(key, resourceInfo);
            }
            X(packageInfo.aCj, host);
            // The answer comes from the cache just filled, so a URL whose host-plus-path matches
            // no index key returns null without setting msg, and the caller then supplies its
            // generic message.
            return eb(W(host, url));
        } finally {
            // Closing in finally releases the file even when parsing throws.
            com.kwad.sdk.crash.utils.IoUtils.closeQuietly(stream);
            com.kwad.sdk.crash.utils.IoUtils.closeQuietly(reader);
        }
    }

    public static void b(boolean silent, String message) {
        if (silent) {
            return;
        }
        // Logs at debug level under a fixed tag.
        KsLogger.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), message);
    }

    public static b eb(String key) {
        // Applies the same hash-code string form as the store method, so keys from W line up with
        // stored index keys.
        return ayN.get(String.valueOf(key.hashCode()));
    }

    public static String ec(String key) {
        // Null until a lookup for this package has recorded a host.
        return ayO.get(key);
    }
}
