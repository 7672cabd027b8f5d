/*
 * Base for header parts; init must set type, data and length before create reads them.
 */
package app.report.client.codec;

import java.io.UnsupportedEncodingException;

public abstract class EncodedHeader {
    public byte[] data;
    public byte length;
    public byte type;

    public abstract void init() throws UnsupportedEncodingException;
}
