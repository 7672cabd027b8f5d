/*
 * Builder that starts from UrlHelper's default instance for its type. The constructor argument is
 * accepted but not used.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class ToastUtils extends MessageBuilderBase implements MessageInfoProvider {

    public ToastUtils(ContextProvider contextProvider) {
        super(UrlHelper.getDefaultInstanceForType());
    }

}
