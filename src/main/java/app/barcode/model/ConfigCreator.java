/*
 * Builder whose base starts from PermissionChecker2's shared instance. The context argument passed
 * to the constructor is ignored.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class ConfigCreator extends MessageBuilderBase implements MessageInfoProvider {

    public ConfigCreator(ContextProvider contextProvider) {
        super(PermissionChecker2.getInstance());
    }

}
