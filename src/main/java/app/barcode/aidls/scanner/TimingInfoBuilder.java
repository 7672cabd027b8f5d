package app.barcode.aidls.scanner;

/**
 * Builder for {@link TimingInfo}.
 */
public final class TimingInfoBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public TimingInfoBuilder(SwitchMap marker) {
        super(TimingInfo.getDefaultInstance());
    }
}
