package app.barcode.model;

import app.barcode.aidls.scanner.MessageBuilderBase;
import app.barcode.aidls.scanner.MessageInfoProvider;

/**
 * Builder for {@link BarcodeResult}.
 */
public final class PageSettingsBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public PageSettingsBuilder(SwitchMap marker) {
        super(BarcodeResult.getDefaultInstance());
    }
}
