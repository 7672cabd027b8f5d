// Stand-in for the WeChat Open SDK's QR-login poll states (com.tencent.mm.opensdk.diffdev.a.d in the SDK):
// the status codes the poll server answers with.
// It stays: the served SDK 6.8.0 has this enum only as diffdev.a.d, and QrCodePoller names d in its own package (diffdev.poll).
package com.tencent.mm.opensdk.diffdev.poll;

public enum d {
    b(402), // expired
    c(403), // cancelled
    d(404), // scanned
    e(405), // confirmed
    f(408), // keep connection
    g(500); // error

    private final int code;

    d(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
