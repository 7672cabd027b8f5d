package app.lib.tasks.common.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.UUID;

import app.lib.components.common.ComponentSpec;
import app.lib.components.common.DialogParams;

/**
 * Keeps the ML Kit instance id in shared preferences.
 */
public class ConfigWrapper {

    @NonNull
    public static final ComponentSpec<?> launcher;

    public final Context context;

    static {
        // Describes ConfigWrapper with two DialogParams entries and CornerInfo.INSTANCE as its
        // factory.
        ComponentSpec.Builder builder = ComponentSpec.builder(ConfigWrapper.class);
        builder.add(DialogParams.of(AuthPageLauncher.class));
        builder.add(DialogParams.of(Context.class));
        builder.factory(CornerInfo.INSTANCE);
        launcher = builder.build();
    }

    /**
     * Creates a ConfigWrapper instance.
     */
    public ConfigWrapper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns the stored instance id, creating and storing a random one if none exists yet.
     */
    @NonNull
    public synchronized String getId() {

        // Synchronized so two first calls cannot each generate and store a different id.
        String id = prefs().getString("ml_sdk_instance_id", null);

        if (id != null) {
            return id;
        }

        id = UUID.randomUUID().toString();
        // apply() writes to disk asynchronously, but later reads through these preferences already
        // see the new id.
        prefs().edit().putString("ml_sdk_instance_id", id).apply();
        return id;
    }

    public final SharedPreferences prefs() {
        // Both file name and key must stay stable, or a new id is generated and the old one is
        // lost.
        return context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE);
    }
}
