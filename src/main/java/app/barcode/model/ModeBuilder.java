package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.ProtoBase;

public final class ModeBuilder extends ProtoBase<AppVersions, ModeBuilder> implements MessageInfoProvider {
    public ModeBuilder(SwitchMap switchMap) {
        super(AppVersions.getDefaultInstance());
    }
}
