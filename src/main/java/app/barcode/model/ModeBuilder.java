/*
 * Builder for ConfigInfo that starts from its default instance; the SwitchMap constructor argument
 * is ignored.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class ModeBuilder extends MessageBuilderBase<ConfigInfo, ModeBuilder> implements MessageInfoProvider {
    public ModeBuilder(SwitchMap switchMap) {
        super(ConfigInfo.getDefaultInstance());
    }
}
