/*
 * Calls a named content-provider method and pulls a string out of the returned Bundle. All three
 * methods take the same path. They decode the method name, returning "" if it is empty, then call
 * the provider. From API 17 they go through an unstable ContentProviderClient that is freed
 * afterwards; below that, through ContentResolver.call. They then branch on a status int in the
 * Bundle. Any exception is logged and gives null. Callers therefore see a provider string, "" for
 * an empty method name, or null on failure. queryProvider sends no argument; the other two pass
 * the caller's arg.
 */
package cn.jiguang.provider;

import android.annotation.TargetApi;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.action2.CoreHelper;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.logger.Logger2;

public class ProviderQuery {
    /**
     * Passes null as the provider call's argument.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String queryProvider(Context context, Uri uri) {
        String str = null;
        try {
            // The method name goes through two decoding steps: ByteStringDecoder, then Base64 via
            // CoreHelper.
            String method = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!TextUtils.isEmpty(method)) {
                Bundle res = null;
                // An unstable client means a crash of the provider's process surfaces as an
                // exception here, caught below, instead of also terminating this process.
                if (Build.VERSION.SDK_INT >= 17) {
                    ContentProviderClient client = context.getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
                    res = client.call(method, null, null);

                    if (client != null) {
                        // close() exists only from API 24, so older releases free the client with
                        // release().
                        if (Build.VERSION.SDK_INT >= 24) {
                            client.close();
                        } else {
                            client.release();
                        }
                    }
                } else {
                    // ContentResolver.call(Uri, ...) is available from API 11, which matches the
                    // HONEYCOMB target annotation.
                    res = context.getContentResolver().call(uri, method, null, null);
                }
                // A missing status key reads as the default -1, which sends it down the non-zero
                // branch.
                if (res.getInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), -1) == 0) {
                    str = res.getString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                    Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + str);
                    return str;
                }
                // A non-zero status still returns a string from the Bundle, which is null if that
                // key is absent.
                return res.getString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return "";
        } catch (Exception ex) {
            Logger2.error(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + ex.getMessage());
        }
        // Reached only after an exception, so null marks a failure, unlike the "" for an empty
        // method name.
        return null;
    }

    /**
     * Sends arg as the provider call's argument, for example the caller's package name.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String queryProviderWithArg(Context context, String arg,
            Uri uri) {
        String str = null;
        try {
            String method = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!TextUtils.isEmpty(method)) {
                Bundle res = null;
                if (Build.VERSION.SDK_INT >= 17) {
                    ContentProviderClient client = context.getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
                    res = client.call(method, arg, null);

                    if (client != null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            client.close();
                        } else {
                            client.release();
                        }
                    }
                } else {
                    res = context.getContentResolver()
                            .call(uri, method, arg, null);
                }
                if (res.getInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), -1) == 0) {
                    str = res.getString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                    Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + str);
                    return str;
                }

                return res.getString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return "";
        } catch (Throwable th) {
            Logger2.error(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + th.getMessage());
        }
        return null;
    }

    /**
     * Same steps as queryProviderWithArg, with its own decoded method name, status key and result
     * keys.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String queryProviderLegacy(Context context, String arg,
            Uri uri) {
        String str = null;
        try {
            String method = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!TextUtils.isEmpty(method)) {
                Bundle res = null;
                if (Build.VERSION.SDK_INT >= 17) {
                    ContentProviderClient client = context.getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
                    res = client.call(method, arg, null);

                    if (client != null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            client.close();
                        } else {
                            client.release();
                        }
                    }
                } else {
                    res = context.getContentResolver()
                            .call(uri, method, arg, null);
                }
                if (res.getInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), -1) == 0) {
                    str = res.getString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                    Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + str);
                    return str;
                }
                return res.getString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return "";
        } catch (Throwable th) {
            Logger2.error(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + th.getMessage());
        }
        return null;
    }
}
