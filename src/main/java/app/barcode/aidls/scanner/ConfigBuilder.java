package app.barcode.aidls.scanner;

/**
 * Builder for {@link ConfigOptions}.
 */
public final class ConfigBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public ConfigBuilder(SwitchMap marker) {
        super(ConfigOptions.getDefaultInstance());
    }
}
