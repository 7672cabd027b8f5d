package app.barcode.aidls.scanner;

/**
 * Builder for {@link FlagsMessage}.
 */
public final class FlagsMessageBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public FlagsMessageBuilder(SwitchMap marker) {
        super(FlagsMessage.getDefaultInstance());
    }
}
