/*
 * Builder for CacheRatio that starts from its default instance; the SwitchMap constructor argument
 * is ignored.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class ImageBuilder extends MessageBuilderBase<CacheRatio, ImageBuilder> implements MessageInfoProvider {
    public ImageBuilder(SwitchMap switchMap) {
        super(CacheRatio.getDefaultInstance());
    }
}
