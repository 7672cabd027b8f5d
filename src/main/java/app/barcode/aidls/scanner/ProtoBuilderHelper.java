package app.barcode.aidls.scanner;

/**
 * Builder for {@link ScanRequestProto}.
 */
public final class ProtoBuilderHelper extends MessageBuilderBase implements MessageInfoProvider {
    public ProtoBuilderHelper(SwitchMap marker) {
        super(ScanRequestProto.getDefaultInstance());
    }
}
