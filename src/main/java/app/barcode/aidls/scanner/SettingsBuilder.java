package app.barcode.aidls.scanner;

/**
 * Builder for {@link SettingsMessage}.
 */
public final class SettingsBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public SettingsBuilder(SwitchMap marker) {
        super(SettingsMessage.getDefaultInstance());
    }
}
