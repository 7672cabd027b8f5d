/*
 * Adapts SdkFacade's string-valued config lookup to ConfigSource, parsing numbers from the
 * returned text and passing defaults in as decimal strings.
 */
package app.patch.config;

import app.encoding.lookup.SdkFacade;

public class ConfigLookup implements ConfigSource {
    @Override
    public int getInt(String key, int defaultValue) {
        // The default goes in as text, so getting it back parses to the same number; stored text
        // that is not a decimal number makes parsing throw NumberFormatException.
        return Integer.parseInt(SdkFacade.getConfig(key, String.valueOf(defaultValue)));
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return Long.parseLong(SdkFacade.getConfig(key, String.valueOf(defaultValue)));
    }

    @Override
    public String getString(String key, String defaultValue) {
        return SdkFacade.getConfig(key, defaultValue);
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }
}
