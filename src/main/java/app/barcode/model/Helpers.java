/*
 * Builder that starts from PageInfo2's shared default instance. The constructor ignores its
 * context argument.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class Helpers extends MessageBuilderBase implements MessageInfoProvider {

    public Helpers(ContextProvider contextProvider) {
        super(PageInfo2.getInstance());
    }

}
