package app.cache.store3;

import android.content.Context;
import android.content.Intent;

/** Sends an in-app broadcast (limited to this package). */
public final class BroadcastSender {
    private BroadcastSender() {
    }

    public static void send(Context context, String action) {
        if (context == null || action == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
