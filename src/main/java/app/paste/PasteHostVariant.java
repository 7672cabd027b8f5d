package app.paste;

import app.encoding.lookup.SdkFacade;
import app.patch.config.ConfigLookup;

/**
 * The app's config as the patch machinery reads it: the SDK config (ConfigLookup's) and the
 * app's identity.
 */
public final class PasteHostVariant extends ConfigLookup {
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
