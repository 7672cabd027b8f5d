/*
 * Message builder that starts from the default instance from ProtoDefaults.getDefault().
 */
package app.barcode.aidls.scanner;

public final class ScanMessageBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public ScanMessageBuilder(BuilderParams dNAHelperParams) {
        super(ProtoDefaults.getDefault());
    }
}
