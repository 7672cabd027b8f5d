/*
 * Builder for CacheProfile that starts from its default instance; the SwitchMap constructor
 * argument is ignored.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class ScanResultBuilder extends MessageBuilderBase<CacheProfile, ScanResultBuilder> implements MessageInfoProvider {
    public ScanResultBuilder(SwitchMap switchMap) {
        super(CacheProfile.getDefaultInstance());
    }
}
