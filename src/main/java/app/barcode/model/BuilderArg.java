/*
 * Builder type whose base starts from the shared default CrashReporter message. The constructor
 * argument is not used.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class BuilderArg extends MessageBuilderBase<CrashReporter, BuilderArg> implements MessageInfoProvider {

    public BuilderArg(ContextProvider contextProvider) {
        super(CrashReporter.getDefaultInstance());
    }

}
