package app.barcode.aidls.scanner;

/**
 * Builder for {@link FormatMessage}.
 */
public final class FormatMessageBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public FormatMessageBuilder(SwitchMap marker) {
        super(FormatMessage.getDefaultInstance());
    }
}
