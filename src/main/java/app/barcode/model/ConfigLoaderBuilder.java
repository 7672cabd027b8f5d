package app.barcode.model;

import app.barcode.aidls.scanner.MessageBuilderBase;
import app.barcode.aidls.scanner.MessageInfoProvider;

/**
 * Builder for {@link ConfigLoader}.
 */
public final class ConfigLoaderBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public ConfigLoaderBuilder(ContextProvider marker) {
        super(ConfigLoader.getDefaultInstance());
    }
}
