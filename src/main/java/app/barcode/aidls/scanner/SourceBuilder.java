package app.barcode.aidls.scanner;

/**
 * Builder for {@link Source}.
 */
public final class SourceBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public SourceBuilder(SwitchMap marker) {
        super(Source.getDefaultInstance());
    }
}
