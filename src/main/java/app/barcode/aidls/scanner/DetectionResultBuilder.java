package app.barcode.aidls.scanner;

/**
 * Builder for {@link DetectionResult}.
 */
public final class DetectionResultBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public DetectionResultBuilder(SwitchMap marker) {
        super(DetectionResult.getDefaultInstance());
    }
}
