package app.cache.device.providers;

import android.content.Context;

import app.cache.device.ids.ProviderChecker;
import app.identity.TokenProvider;

/** Picks the device's id provider: the vendor's id content provider when the system has it. */
public final class IdProviderFactory {
    public static TokenProvider create(Context context) {
        final ProviderChecker checker = ProviderChecker.getInstance();
        if (!checker.checkInstalled(context, false)) {
            return null;
        }
        return ctx -> checker.resolveValue(ctx, checker.primaryToken);
    }
}
