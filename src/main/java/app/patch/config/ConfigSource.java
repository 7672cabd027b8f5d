/*
 * Typed, key-based lookup with caller-supplied defaults, plus app identity getters, that
 * PatchConfigs reads through BaseRecord.
 */
package app.patch.config;

public interface ConfigSource {

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    String getChannel();

    String getPackageName();

    String getVersionName();

    int getVersionCode();
}
