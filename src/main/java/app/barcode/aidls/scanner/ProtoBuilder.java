package app.barcode.aidls.scanner;

/**
 * Builder for {@link ProtoMessage}.
 */
public final class ProtoBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public ProtoBuilder(SwitchMap marker) {
        super(ProtoMessage.getDefaultInstance());
    }
}
