package rating.conditions;

import android.content.Context;

import app.packageinfo.PackageRecord;

/** When the user last went on to install a package from the prompt (per package). */
public final class RateConditions {
    public static final String PREFS = "rate_conditions";

    public static void setSessionTime(Context context, PackageRecord packageRecord) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(String.valueOf(packageRecord.packageName), System.currentTimeMillis()).apply();
    }

    public static long getSessionTime(Context context, PackageRecord packageRecord) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(String.valueOf(packageRecord.packageName), 0L);
    }
}
