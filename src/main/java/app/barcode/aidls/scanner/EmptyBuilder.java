/*
 * Builder whose working message comes from EmptyMessages.instance() through MessageBuilderBase.
 */
package app.barcode.aidls.scanner;

public final class EmptyBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public EmptyBuilder(SwitchMap switchMap) {
        super(EmptyMessages.instance());
    }
}
