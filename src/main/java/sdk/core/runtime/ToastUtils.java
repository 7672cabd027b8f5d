package sdk.core.runtime;

import android.app.Application;

import app.patch.config.ConfigSource;

/** Starts the runtime's record with a new instance of the app's settings source class. */
public final class ToastUtils {
    public static void init(Application app, Class<? extends ConfigSource> configClass) {
        ConfigSource source = null;
        if (configClass != null) {
            try {
                source = configClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + configClass.getName(), e);
            }
        }
        BaseRecord.instance = new BaseRecord(source);
    }
}
