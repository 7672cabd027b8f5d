/*
 * Builds a user-agent-like string from the OS release, locale, model, build id, a CRC32 of the
 * package name and an SDK timestamp. That prefix is cached in a static field, and a fresh random
 * long is appended on every call.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import java.util.Random;
import java.util.zip.CRC32;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

public class UserAgentUtils {
    /**
     * Caches the fixed prefix. An empty value means it has not been built yet.
     */
    public static String userAgent = "";
    public static Random random = null;

    static {
        // Seeded with the time the class loads. Each call draws the next value, so successive
        // results differ at the end.
        random = new Random(System.currentTimeMillis());
    }


    public static String getUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(userAgent)) {
            sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String release = Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(release)) {
                release = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            sb.append(release);
            sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Unlike the release and the model, the locale has no fallback for an empty value.
            sb.append(LocaleListCompat.getDefault().get(0).toString());
            sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String model = android.os.Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                sb.append(model);
            }

            sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(Build.ID);
            String packageName = context.getPackageName();
            CRC32 crc32 = new CRC32();
            crc32.update(packageName.getBytes());
            // getValue is unsigned, so the checksum appears as a decimal from 0 to 4294967295.
            sb.append(crc32.getValue());
            sb.append(SdkFacade.getTimestamp());
            sb.append('M');
            // The random suffix is added after caching, so it never becomes part of the stored
            // prefix.
            userAgent = sb.toString();
        } else {
            sb.append(userAgent);
        }
        sb.append(random.nextLong());
        return sanitize(sb.toString());
    }

    // Keeps only printable ASCII characters.
    public static String sanitize(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // For example, a model name containing "é" loses that character, while a space (32)
            // and "~" (126) are kept.
            if (c >= 32 && c <= 126) {
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }
}
