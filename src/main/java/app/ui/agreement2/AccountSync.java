package app.ui.agreement2;

import app.base.core.privacy.vip.VipSyncManager;

/** Brings the signed-in account's server-side state (its VIP rights) up to date after a login. */
public final class AccountSync {
    private static final AccountSync INSTANCE = new AccountSync();

    private AccountSync() {
    }

    public static AccountSync getInstance() {
        return INSTANCE;
    }

    /** Checks the VIP rights now, whatever the time of the last check. */
    public void flush() {
        VipSyncManager.INSTANCE.sync(true);
    }
}
