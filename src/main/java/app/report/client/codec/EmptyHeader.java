/*
 * Header part with type 2 and no data bytes, so its length field is zero.
 */
package app.report.client.codec;

public final class EmptyHeader extends EncodedHeader {
    public EmptyHeader() {
    }

    @Override
    public void init() {
        this.type = 2;
        this.data = new byte[0];
        this.length = 0;
    }
}
