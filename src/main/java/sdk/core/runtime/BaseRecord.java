package sdk.core.runtime;

import app.patch.config.ConfigSource;

/** The patch layer's runtime record: the config source the app named at start. */
public final class BaseRecord {
    private static volatile BaseRecord instance;
    private final ConfigSource configSource;

    BaseRecord(ConfigSource configSource) {
        this.configSource = configSource;
    }

    public static BaseRecord getInstance() {
        return instance;
    }

    static void setInstance(BaseRecord record) {
        instance = record;
    }

    public ConfigSource getConfigSource() {
        return configSource;
    }
}
