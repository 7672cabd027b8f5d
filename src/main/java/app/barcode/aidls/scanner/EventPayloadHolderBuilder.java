package app.barcode.aidls.scanner;

/**
 * Builder for {@link EventPayloadHolder}.
 */
public final class EventPayloadHolderBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public EventPayloadHolderBuilder(SwitchMap marker) {
        super(EventPayloadHolder.getDefaultInstance());
    }
}
