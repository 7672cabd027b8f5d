package sdk.core.runtime;

import android.content.Context;

import app.patch.config.ConfigSource;

/** Sets up the patch layer's runtime record with an instance of the app's config source class. */
public final class ToastUtils {
    public static void init(Context context, Class<? extends ConfigSource> configClass) {
        try {
            BaseRecord.setInstance(new BaseRecord(configClass.getDeclaredConstructor().newInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(configClass.getName(), e);
        }
    }
}
