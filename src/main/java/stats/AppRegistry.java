package stats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.encoding.lookup.SdkFacade;

/** Small stored settings of the cloud SDK (version strings, the tags of running experiments). */
public final class AppRegistry {
    public static final AppRegistry INSTANCE = new AppRegistry();
    public static final String PREFS = "cloud_registry";
    public static final String KEY_TAGS = "experiment_tags";

    public static SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        if (!SdkFacade.isInitialized()) {
            return defaultValue;
        }
        return prefs().getString(key, defaultValue);
    }

    public static Set<String> getTags() {
        return new HashSet<>(prefs().getStringSet(KEY_TAGS, new HashSet<>()));
    }

    public static void addTags(Collection<String> tags) {
        Set<String> all = getTags();
        all.addAll(tags);
        prefs().edit().putStringSet(KEY_TAGS, all).apply();
    }

    public static void removeTags(Collection<String> tags) {
        Set<String> all = getTags();
        if (all.removeAll(tags)) {
            prefs().edit().putStringSet(KEY_TAGS, all).apply();
        }
    }
}
