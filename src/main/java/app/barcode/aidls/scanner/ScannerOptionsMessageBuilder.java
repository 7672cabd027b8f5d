package app.barcode.aidls.scanner;

/**
 * Builder for {@link ScannerOptionsMessage}.
 */
public final class ScannerOptionsMessageBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public ScannerOptionsMessageBuilder(SwitchMap marker) {
        super(ScannerOptionsMessage.getDefaultInstance());
    }
}
