package app.paste;

import app.encoding.lookup.SdkFacade;
import app.patch.config.ConfigSource;

/** The app's config as the patch machinery reads it: the SDK config and the app's identity. */
public final class PasteHostVariant implements ConfigSource {
    @Override
    public int getInt(String key, int defaultValue) {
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
        return SdkFacade.getChannelId();
    }

    @Override
    public String getPackageName() {
        return SdkFacade.getContext().getPackageName();
    }

    @Override
    public String getVersionName() {
        return SdkFacade.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return SdkFacade.getVersionCode();
    }
}
