/*
 * Builder for ActivityLauncher that starts from its default instance; the SwitchMap constructor
 * argument is ignored.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class HistoryBuilder extends MessageBuilderBase<ActivityLauncher, HistoryBuilder> implements MessageInfoProvider {
    public HistoryBuilder(SwitchMap switchMap) {
        super(ActivityLauncher.getDefaultInstance());
    }
}
