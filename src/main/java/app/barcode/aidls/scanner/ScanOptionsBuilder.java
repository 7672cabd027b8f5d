package app.barcode.aidls.scanner;

/**
 * Builder for {@link ScanOptions}.
 */
public final class ScanOptionsBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public ScanOptionsBuilder(SwitchMap marker) {
        super(ScanOptions.getDefaultInstance());
    }
}
