/*
 * Header part of type 1 that holds the string's bytes and their count.
 */
package app.report.client.codec;

import java.io.UnsupportedEncodingException;

import app.util.codec.ByteStringDecoder;

public final class StringHeader extends EncodedHeader {
    public final String string;

    public StringHeader(String string) {
        this.string = string;
    }

    @Override
    public void init() throws UnsupportedEncodingException {
        this.type = 1;
        this.data = this.string.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cast to byte, so 300 data bytes would store 44, which fails the length assert in create.
        this.length = (byte) this.data.length;
    }
}
