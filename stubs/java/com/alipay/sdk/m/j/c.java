package com.alipay.sdk.m.j;

/**
 * Stand-in for the Alipay SDK's result status (com.alipay.sdk.m.j.c, outside code): a status code
 * and its memo, looked up by code; an unknown code gives the failure status.
 */
public enum c {
    /** Pay failed. */
    e(4000, "failed"),
    /** Cancelled by the user. */
    f(6001, "cancelled");

    public final int code;
    public final String memo;

    c(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public static c b(int code) {
        for (c status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return e;
    }

    public int b() {
        return code;
    }

    public String a() {
        return memo;
    }
}
