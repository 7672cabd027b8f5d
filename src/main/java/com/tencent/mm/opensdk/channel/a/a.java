/*
 * Static helpers for sending a cross-app broadcast and reading values. There are Bundle getters
 * that fall back to a default or null, a converter from a type code and a string to a boxed value,
 * a blocking HTTP fetch into a byte array, and a hex digest. The broadcast method a(Context, a_2)
 * copies the nested holder's fields into an Intent. It adds the caller's package name and a fixed
 * integer, then attaches the digest of field c, that integer and the package name. The getters,
 * the converter and the fetch log failures and return null or the default instead of throwing.
 */
package com.tencent.mm.opensdk.channel.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

import app.util.codec.StringDecoder;

public class a {

    /**
     * Input for a(Context, a_2): a optionally becomes the receiver permission prefix, b is the
     * intent action, c is sent and also hashed, d is sent as a long extra, and e is merged into
     * the intent's extras.
     */
    public static class a_2 {
        public String a;
        public String b;
        public String c;
        public long d;
        public Bundle e;
    }

    /**
     * Returns def when the bundle is null, when the key is absent, or when getInt throws.
     */
    public static int a(Bundle bundle, String key, int def) {
        if (bundle == null) {
            return def;
        }
        try {
            return bundle.getInt(key, def);
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.getMessage()).toString());
            return def;
        }
    }

    /**
     * Returns false when context or data is null, or when b.b(data.b) holds. Otherwise it sends
     * the broadcast and returns true.
     */
    public static boolean a(Context context, a_2 data) {
        String p = null;
        if (context == null || data == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else if (b.b(data.b)) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else {
            // When this check fails, p stays null and sendBroadcast requires no permission from
            // receivers.
            if (!b.b(data.a)) {
                p = new StringBuilder().append(data.a).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
            }
            Intent intent = new Intent(data.b);
            Bundle bundle = data.e;
            // Caller extras are added first, so the fixed keys put below overwrite any entries
            // with the same names.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            String packageName = context.getPackageName();
            // The same constant is also fed to the digest below, so both uses must change
            // together.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 638058496);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.c);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.d);
            // All three digest inputs are also sent as extras above.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), a(data.c, 638058496, packageName));
            context.sendBroadcast(intent, p);
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(intent).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(p).toString());
            return true;
        }
    }

    /**
     * Codes map as 1 Integer, 2 Long, 3 the string unchanged, 4 Boolean, 5 Float and 6 Double. For
     * example, a(1, "42") gives 42, while a(1, "4.2") throws NumberFormatException and yields
     * null. Boolean.valueOf("yes") gives false, not null.
     */
    public static Object a(int type, String value) {
        try {
            switch (type) {
                case 1:
                    return Integer.valueOf(value);
                case 2:
                    return Long.valueOf(value);
                case 3:
                    return value;
                case 4:
                    return Boolean.valueOf(value);
                case 5:
                    return Float.valueOf(value);
                case 6:
                    return Double.valueOf(value);
                default:
                    Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * Returns the response body, or null for a null or empty url, a status of 300 or higher, or
     * any exception. The timeout in milliseconds applies both to connecting and to each read.
     */
    public static byte[] a(String url, int timeout) {
        if (url == null || url.length() == 0) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection == null) {
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (connection.getResponseCode() >= 300) {
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            inputStream = connection.getInputStream();
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads up to 1024 bytes at a time until read returns -1. A 2500-byte body might
            // arrive as 1024, 1024 and 452.
            byte[] buf = new byte[1024];
            while (true) {
                int count = inputStream.read(buf);
                if (count == -1) {
                    break;
                }
                byteArrayOutputStream.write(buf, 0, count);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return bytes;
        } catch (MalformedURLException e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.getMessage()).toString());
            return null;
        } catch (IOException e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.getMessage()).toString());
            return null;
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.getMessage()).toString());
            return null;
        } finally {
            // This runs after success and after every early return. Each close has its own try, so
            // one failure does not skip the rest.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Returns null when the bundle is null, when the key is absent, or when getString throws.
     */
    public static String a(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        try {
            return bundle.getString(key);
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.getMessage()).toString());
            return null;
        }
    }

    // Hex digest over a fixed slice of token, version and package name.
    public static byte[] a(String token, int signature, String appId) {
        // A null token is skipped. The integer is appended as decimal digits, so 638058496 adds
        // nine characters before appId and the fixed suffix.
        StringBuffer message = new StringBuffer();
        if (token != null) {
            message.append(token);
        }
        message.append(signature).append(appId).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only characters 1 to 8 are hashed. With a null token this gives "38058496". A token of
        // nine or more characters fills the slice alone, so "abcdefghij" gives "bcdefghi".
        byte[] input = message.toString().substring(1, 9).getBytes();
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance(StringDecoder.decode(new byte[]{-3, -94, -123}, new byte[]{}));
            algorithm.update(input);
            byte[] md = algorithm.digest();
            int j = md.length;
            char[] str = new char[(j * 2)];
            int k = 0;
            // Each digest byte becomes two lowercase hex characters, high nibble first, so the
            // output is twice the digest length. The & 15 removes sign-extended bits: byte 0xA5
            // (-91) shifted right by 4 and masked is 10, giving 'a', then 5 gives '5'.
            for (byte byte0 : md) {
                int k2 = k + 1;
                str[k] = hexDigits[(byte0 >>> 4) & 15];
                k = k2 + 1;
                str[k2] = hexDigits[byte0 & 15];
            }
            result = new String(str);
        } catch (Exception e) {
        }
        // The hex text is encoded with the platform default charset.
        return result.getBytes();
    }
}
