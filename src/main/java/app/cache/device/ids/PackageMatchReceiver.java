package app.cache.device.ids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Told when the vendor's id provider changes: the next read asks the provider again. */
public class PackageMatchReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ProviderChecker checker = ProviderChecker.getInstance();
        checker.primaryToken.update(0L);
        checker.secondaryToken.update(0L);
        checker.tertiaryToken.update(0L);
        checker.quaternaryToken.update(0L);
        checker.launcher.cachedResult = null;
    }
}
