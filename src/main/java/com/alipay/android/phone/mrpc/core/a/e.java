/*
 * Builds a form-encoded request body from name/value pairs, which URLEncodedUtils.format encodes
 * and which are returned as bytes in the platform default charset. Content set through a(Object)
 * goes first as JSON, if present. The inherited a field, the version and the JSON of b (or a fixed
 * fallback) follow.
 */
package com.alipay.android.phone.mrpc.core.a;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import app.util.codec.ByteStringDecoder;

public final class e extends b {
    public Object d;
    public int c;

    /**
     * The version is stored in c and later sent as its decimal string, so 3 becomes "3".
     */
    public e(int version, String operationType, Object request) {
        super(operationType, request);
        this.c = version;
    }

    /**
     * Must be called before a() for the content to be sent; if it stays null, its pair is left
     * out.
     */
    @Override
    public final void a(Object content) {
        this.d = content;
    }

    @Override
    public final byte[] a() {
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (this.d != null) {
                nameValuePairs.add(new BasicNameValuePair(ByteStringDecoder.decode(new byte[] {}, new byte[]  {}), app.json.converter.StringDecoder.toJson(this.d)));
            }
            nameValuePairs.add(new BasicNameValuePair(ByteStringDecoder.decode(new byte[] {}, new byte[]  {}), this.a));
            nameValuePairs.add(new BasicNameValuePair(ByteStringDecoder.decode(new byte[] {}, new byte[]  {}), new StringBuilder().append(this.c).toString()));
            new StringBuilder(ByteStringDecoder.decode(new byte[] {}, new byte[]  {}))
                    .append(this.b);
            nameValuePairs.add(new BasicNameValuePair(ByteStringDecoder.decode(new byte[] {}, new byte[]  {}),
                    this.b != null ? app.json.converter.StringDecoder.toJson(this.b) : ByteStringDecoder.decode(new byte[] {}, new byte[]  {})));
            return URLEncodedUtils.format(nameValuePairs, ByteStringDecoder.decode(new byte[] {}, new byte[]  {})).getBytes();
        } catch (Exception e) {
            throw new RpcException(9, new StringBuilder(ByteStringDecoder.decode(new byte[] {}, new byte[]  {})).append(this.b).append(ByteStringDecoder.decode(new byte[] {}, new byte[]  {})).append(e).toString() == null ? "" : e.getMessage(), e);
        }
    }
}
