package app.barcode.aidls.scanner;

/**
 * Builder for {@link ScanSettings}.
 */
public final class ProtoBuilder2 extends MessageBuilderBase implements MessageInfoProvider {
    public ProtoBuilder2(SwitchMap marker) {
        super(ScanSettings.getDefaultInstance());
    }
}
