// Stand-in for Alipay's mobile RPC request encoder base (com.alipay.android.phone.mrpc.core.a.b): the operation
// type and the request parameters; a() encodes the request body.
package com.alipay.android.phone.mrpc.core.a;

public abstract class b {
    protected String a;
    protected Object b;

    public b(String operationType, Object request) {
        this.a = operationType;
        this.b = request;
    }

    public abstract void a(Object content);

    public abstract byte[] a();
}
