/*
 * Turns a raw response buffer into a result object by parsing its text as JSON and checking an
 * integer status, which must equal 1000 before a payload field is returned. A different status
 * becomes an RpcException with that status and the message field. Any other failure, such as
 * malformed JSON or a missing status key, becomes an RpcException with code 10.
 */
package com.alipay.android.phone.mrpc.core.a;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.lang.reflect.Type;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import app.json.converter.CachePrefix;

public final class d extends a {
    public d(Type returntype, byte[] responseBuffer) {
        super(returntype, responseBuffer);
    }

    @Override
    public final Object a() {
        try {
            String jsonContent = new String(b);
            new StringBuilder(ByteStringDecoder.decode(new byte[] {}, new byte[]  {})).append(Thread.currentThread().getId()).append(ByteStringDecoder.decode(new byte[] {}, new byte[]  {})).append(jsonContent);
            JSONObject jsonObj = new JSONObject(jsonContent);
            int statusCode = jsonObj.getInt(ByteStringDecoder.decode(new byte[] {}, new byte[]  {}));
            // any status other than 1000 is reported as an error
            if (1000 != statusCode) {
                String statusMessage = jsonObj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[]  {}));
                throw new RpcException(statusCode, statusMessage);
            }
            // For String targets the field is returned as is; otherwise CachePrefix.convert maps
            // the same string onto the type held in a.
            return a == String.class ? jsonObj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[]  {})) : CachePrefix.convert(jsonObj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[]  {})), a);
            } catch (RpcException e) {
                throw e;
            } catch (Exception e) {
                throw new RpcException(10, new StringBuilder(ByteStringDecoder.decode(new byte[] {}, new byte[]  {})).append(new String(b)).append(ByteStringDecoder.decode(new byte[] {}, new byte[]  {})).append(e).toString() == null ? "" : e.getMessage());
                }
    }
}
