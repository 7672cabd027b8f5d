package barcode.scan.proto;

import app.barcode.aidls.scanner.MessageBuilderBase;
import app.barcode.aidls.scanner.MessageInfoProvider;

/**
 * Builder for {@link ScanParams}.
 */
public final class ModelOptionsBuilder extends MessageBuilderBase
        implements MessageInfoProvider {
    public ModelOptionsBuilder(ScanTypeMap marker) {
        super(ScanParams.getDefaultInstance());
    }
}
