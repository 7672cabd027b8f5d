package app.prompt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.packageinfo.PackageRecord;

/** An install prompt dialog: shown for a package, it tells its listeners what the user chose. */
public interface DialogHelper {
    long getCreatedAt();

    Dialog show(Activity activity, PackageRecord packageRecord);

    void setInstallListener(Predicate<Context> predicate);

    void setCancelListener(Predicate<Context> predicate);

    void setDeclineListener(Predicate<Context> predicate);

    void setShowListener(Predicate<Context> predicate);
}
