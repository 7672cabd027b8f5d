package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.ProtoBase;

public final class ScanResultBuilder extends ProtoBase<CacheProfile, ScanResultBuilder> implements MessageInfoProvider {
    public ScanResultBuilder(SwitchMap switchMap) {
        super(CacheProfile.getDefaultInstance());
    }
}
