// Stand-in for Alipay's mobile RPC config (com.alipay.android.phone.mrpc.core.aa): the gateway url.
package com.alipay.android.phone.mrpc.core;

public class aa {
    private String url;

    public void a(String gatewayUrl) {
        this.url = gatewayUrl;
    }

    public String a() {
        return url;
    }
}
