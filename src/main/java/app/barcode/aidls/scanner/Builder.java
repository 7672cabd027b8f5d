package app.barcode.aidls.scanner;

/**
 * Builder for {@link LanguageSchema}.
 */
public final class Builder extends MessageBuilderBase implements MessageInfoProvider {
    public Builder(SwitchMap marker) {
        super(LanguageSchema.getDefaultInstance());
    }
}
