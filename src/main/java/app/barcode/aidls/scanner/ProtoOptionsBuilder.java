package app.barcode.aidls.scanner;

/**
 * Builder for {@link ProtoOptions}.
 */
public final class ProtoOptionsBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public ProtoOptionsBuilder(SwitchMap marker) {
        super(ProtoOptions.getDefaultInstance());
    }
}
