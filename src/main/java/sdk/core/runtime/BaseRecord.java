package sdk.core.runtime;

import app.patch.config.ConfigSource;

/** The runtime's record of its settings source (the app's ConfigSource), once it is started. */
public final class BaseRecord {
    public static volatile BaseRecord instance;

    public final ConfigSource configSource;

    public BaseRecord(ConfigSource configSource) {
        this.configSource = configSource;
    }

    public static BaseRecord getInstance() {
        return instance;
    }

    public ConfigSource getConfigSource() {
        return configSource;
    }
}
