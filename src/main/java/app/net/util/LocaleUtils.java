package app.net.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Puts the account pages in the locale the SDK was given. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** Returns true when the resources' locale was changed. */
    public static boolean update(Resources resources, Locale locale) {
        if (resources == null || locale == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        if (locale.equals(configuration.getLocales().get(0))) {
            return false;
        }
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return true;
    }
}
