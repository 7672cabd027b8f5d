package app.notify.base;

import android.content.Context;

import app.cache.store.CacheManager;
import app.packageinfo.PackageRecord;
import app.prompt.DialogHelper;
import sdk.prompt.InstallAction;

/** What the app gives the install prompt: its name and icon, its downloader and its dialog. */
public abstract class BaseNotifier {
    private InstallAction current;

    public abstract String getName();

    public abstract int getIconRes();

    public abstract CacheManager createManager();

    public abstract DialogHelper createHelper(Context owner, PackageRecord packageRecord);

    public abstract boolean isEnabled(Context context);

    /** The install waiting for the user's answer, or null. */
    public InstallAction getCurrent() {
        return current;
    }

    public void setCurrent(InstallAction action) {
        current = action;
    }
}
