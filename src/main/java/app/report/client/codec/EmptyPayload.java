/*
 * Payload part with no bytes, so its encoded length field is zero.
 */
package app.report.client.codec;

public final class EmptyPayload extends CachePrefix {
    public EmptyPayload() {
    }

    @Override
    public void init() {
        this.length = 0;
        this.data = new byte[0];
    }
}
