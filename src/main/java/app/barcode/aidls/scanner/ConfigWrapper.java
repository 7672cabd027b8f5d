/*
 * Message builder that starts from the default instance from AgreementHelper.getDefault().
 */
package app.barcode.aidls.scanner;

public final class ConfigWrapper extends MessageBuilderBase implements MessageInfoProvider {
    public ConfigWrapper(UrlHelper optionalModuleParams) {
        super(AgreementHelper.getDefault());
    }
}
