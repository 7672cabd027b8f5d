package app.barcode.model;

import app.barcode.aidls.scanner.MessageBuilderBase;
import app.barcode.aidls.scanner.MessageInfoProvider;

/**
 * Builder for {@link CacheLimits}.
 */
public final class CacheLimitsBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public CacheLimitsBuilder(ContextProvider marker) {
        super(CacheLimits.getDefaultInstance());
    }
}
