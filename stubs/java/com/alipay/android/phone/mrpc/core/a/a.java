// Stand-in for Alipay's mobile RPC response parser base (com.alipay.android.phone.mrpc.core.a.a): the type the
// caller wants and the response bytes; a() parses them.
package com.alipay.android.phone.mrpc.core.a;

import java.lang.reflect.Type;

public abstract class a {
    protected Type a;
    protected byte[] b;

    public a(Type returnType, byte[] response) {
        this.a = returnType;
        this.b = response;
    }

    public abstract Object a();
}
