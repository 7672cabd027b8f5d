package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.ProtoBase;

public final class HistoryBuilder extends ProtoBase<ActivityLauncher, HistoryBuilder> implements MessageInfoProvider {
    public HistoryBuilder(SwitchMap switchMap) {
        super(ActivityLauncher.getDefaultInstance());
    }
}
