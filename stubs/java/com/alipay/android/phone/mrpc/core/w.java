// Stand-in for Alipay's mobile RPC factory (com.alipay.android.phone.mrpc.core.w): a proxy of a service interface.
package com.alipay.android.phone.mrpc.core;

public interface w {
    <T> T a(Class<T> service, aa config);
}
