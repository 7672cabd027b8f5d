/*
 * Message builder that starts from the default instance from ByteStringHolder.getDefault().
 */
package app.barcode.aidls.scanner;

public final class LiteWrapper extends MessageBuilderBase implements MessageInfoProvider {
    public LiteWrapper(WrapperParams liteBarcodeScannerParams) {
        super(ByteStringHolder.getDefault());
    }
}
