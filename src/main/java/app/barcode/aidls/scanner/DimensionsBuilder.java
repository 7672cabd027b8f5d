package app.barcode.aidls.scanner;

/**
 * Builder for {@link Dimensions}.
 */
public final class DimensionsBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public DimensionsBuilder(SwitchMap marker) {
        super(Dimensions.getDefaultInstance());
    }
}
