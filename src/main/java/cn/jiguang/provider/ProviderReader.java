/*
 * Wraps a Context and a provider Uri fixed at construction, and forwards queries to ProviderQuery.
 * The constructor decodes and Base64-decodes the Uri string, logs it and parses it once. Every
 * query reuses that Uri. Each query method returns ProviderQuery's result as is (string, "" or
 * null), and maps an exception that escapes it to "".
 */
package cn.jiguang.provider;

import android.content.Context;
import android.net.Uri;

import cn.jiguang.action2.CoreHelper;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.logger.Logger2;

public class ProviderReader {
    public Context context;

    public Uri uri;

    public ProviderReader(Context context) {
        this.context = context;
        String urlStr = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + urlStr);
        // Uri.parse does not validate its input, so a malformed string only shows up when a query
        // uses it.
        uri = Uri.parse(urlStr);
    }

    public String queryWithPackageName() {
        try {
            // The app's own package name becomes the provider call's argument.
            return ProviderQuery.queryProviderWithArg(context, context.getPackageName(), uri);
        } catch (Exception ex) {
            Logger2.error(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + ex.getMessage());
        }
        return "";
    }

    public String queryUri() {
        try {
            // Sends no argument; an exception here is logged and gives "".
            return ProviderQuery.queryProvider(context, uri);
        } catch (Exception ex) {
            Logger2.error(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + ex.getMessage());
        }
        return "";
    }

    public String queryWithPackageNameLegacy() {
        try {
            // Same as queryWithPackageName, but routed through queryProviderLegacy.
            return ProviderQuery.queryProviderLegacy(context, context.getPackageName(), uri);
        } catch (Exception ex) {
            Logger2.error(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + ex.getMessage());
        }
        return "";
    }
}
