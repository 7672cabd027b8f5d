package app.net.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;

import java.security.SecureRandom;
import java.util.Locale;

import app.auth.session.AccountSdk;
import app.login.store.AccountStore;
import login.root.sdk.flow.core.AccountSdkConfig;
import okhttp3.FormBody;

/** Helpers of the account requests: the login types the app allows and the fields every form carries. */
public final class RequestUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RequestUtils() {
    }

    /** A login type is allowed only when the app's config lists it. */
    public static boolean isAllowed(int type) {
        AccountSdkConfig config = AccountSdk.getConfig();
        if (config == null || config.getSupportedTypes() == null) {
            return false;
        }
        for (int supported : config.getSupportedTypes()) {
            if (supported == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEnabled(int type) {
        return isAllowed(type);
    }

    /** No account has been fetched yet. */
    public static boolean isPending(Context context) {
        return context != null && AccountStore.get(context) == null;
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** Adds the fields every account form carries: app, channel, version, package, locale and time. */
    public static FormBody.Builder addCommon(Context context, FormBody.Builder builder) {
        AccountSdkConfig config = AccountSdk.getConfig();
        if (config != null) {
            builder.add("app_id", nonNull(config.getAppId()));
            builder.add("channel", nonNull(config.getChannelId()));
            builder.add("version", nonNull(config.getVersion()));
        }
        if (context != null) {
            builder.add("package", context.getPackageName());
        }
        builder.add("locale", Locale.getDefault().toLanguageTag());
        builder.add("timestamp", String.valueOf(System.currentTimeMillis()));
        return builder;
    }

    public static String getChannel(Context context) {
        AccountSdkConfig config = AccountSdk.getConfig();
        return config == null ? "" : nonNull(config.getChannelId());
    }

    public static String getDeviceId(Context context) {
        AccountSdkConfig config = AccountSdk.getConfig();
        if (config != null && config.getDeviceId() != null) {
            return config.getDeviceId();
        }
        return context == null ? "" : nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
