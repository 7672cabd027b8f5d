/*
 * Builder whose base starts from the default ConfigParams instance. The context argument given to
 * the constructor is not used.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class ConfigWrapper extends MessageBuilderBase implements MessageInfoProvider {

    public ConfigWrapper(ContextProvider contextProvider) {
        super(ConfigParams.getDefaultInstance());
    }

}
