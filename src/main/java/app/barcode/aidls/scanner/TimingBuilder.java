/*
 * Builder whose working message is created from Summary's default instance through
 * MessageBuilderBase.
 */
package app.barcode.aidls.scanner;

public final class TimingBuilder extends MessageBuilderBase implements MessageInfoProvider {

    public TimingBuilder(TimingSwitchMap switchMap) {
        super(Summary.getDefaultInstance());
    }


}
