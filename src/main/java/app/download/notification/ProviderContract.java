/*
 * Provides the contract helpers for a content provider, and inherits the standard row id and count
 * column names from BaseColumns. The authority is the app's package name followed by two decoded
 * pieces. getContentUri wraps that authority between a decoded prefix and a decoded suffix, so
 * both methods change together. The remaining methods sort integer status codes into fixed numeric
 * ranges and a fixed set of values, and keep no state.
 */
package app.download.notification;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import app.util.codec.ByteStringDecoder;

public final class ProviderContract implements BaseColumns {

    // Decoded once at class load; the results are not kept.
    static {
        // An exception thrown by any of these calls would fail initialization of the class, so
        // every later use of ProviderContract would fail as well.
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * Each call decodes again and builds a new string, and the result differs per app because it
     * starts with the package name.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName()
            + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
            + ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * The authority comes from getAuthority, so the Uri is parsed from decoded prefix,
     * package-based authority and decoded suffix in that order.
     */
    public static Uri getContentUri(Context context) {
        return Uri.parse(ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + getAuthority(context)
            + ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Because && binds tighter than ||, this accepts two ranges, 200 to 299 and 400 to 599, which
     * is the same as isSuccess or isClientOrServerError. For example 304 gives false, 404 gives
     * true and 600 gives false.
     */
    public static boolean isHandledCode(int code) {
        return code >= 200 && code < 300 || code >= 400 && code < 600;
    }

    /**
     * Only these five values match, so 191 and 193 give false. All five are below 200, so
     * isHandledCode is false for each of them.
     */
    public static boolean isRetryableCode(int code) {
        return code == 190 || code == 192 || code == 195 || code == 194 || code == 196;
    }

    /**
     * Half-open range, so 200 and 299 give true and 300 gives false.
     */
    public static boolean isSuccess(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * Covers 400 through 599, so 399 and 600 both give false.
     */
    public static boolean isClientOrServerError(int code) {
        return code >= 400 && code < 600;
    }

}
