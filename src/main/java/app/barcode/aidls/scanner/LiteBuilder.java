package app.barcode.aidls.scanner;

/**
 * Builder for {@link LiteMessage}.
 */
public final class LiteBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public LiteBuilder(SwitchMap marker) {
        super(LiteMessage.getDefaultInstance());
    }
}
