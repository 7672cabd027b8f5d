package barcode.scan.proto;

import app.barcode.aidls.scanner.MessageBuilderBase;
import app.barcode.aidls.scanner.MessageInfoProvider;

/**
 * Builder for {@link ScanResult2}.
 */
public final class BadgeEdgeTreatmentBuilder extends MessageBuilderBase
        implements MessageInfoProvider {
    public BadgeEdgeTreatmentBuilder(ScanTypeMap marker) {
        super(ScanResult2.getDefaultInstance());
    }
}
