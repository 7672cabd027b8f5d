package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.ProtoBase;

public final class ImageBuilder extends ProtoBase<CacheRatio, ImageBuilder> implements MessageInfoProvider {
    public ImageBuilder(SwitchMap switchMap) {
        super(CacheRatio.getDefaultInstance());
    }
}
