package app.barcode.aidls.scanner;

/**
 * Builder for {@link Formats}.
 */
public final class FormatsBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public FormatsBuilder(SwitchMap marker) {
        super(Formats.getDefaultInstance());
    }
}
