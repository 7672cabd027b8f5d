package app.barcode.model;

import app.barcode.aidls.scanner.MessageBuilderBase;
import app.barcode.aidls.scanner.MessageInfoProvider;

/**
 * Builder for {@link SettingsEntry}.
 */
public final class SettingsEntryBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public SettingsEntryBuilder(ContextProvider marker) {
        super(SettingsEntry.getDefaultInstance());
    }
}
