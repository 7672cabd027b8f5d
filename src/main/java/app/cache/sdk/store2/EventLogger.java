package app.cache.sdk.store2;

import android.content.Context;

import java.util.UUID;

/** Makes the token of this install when none was migrated: package name and a random id. */
public final class EventLogger {
    public static String buildKey(Context context) {
        return context.getPackageName() + ":" + UUID.randomUUID().toString().replace("-", "");
    }
}
