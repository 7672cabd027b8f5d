package app.barcode.aidls.scanner;

/**
 * Builder for {@link Ranges}.
 */
public final class RangesBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public RangesBuilder(SwitchMap marker) {
        super(Ranges.getDefaultInstance());
    }
}
