// Stand-in for Alipay's mobile RPC failure (com.alipay.android.phone.mrpc.core.RpcException): a code and message.
package com.alipay.android.phone.mrpc.core;

public class RpcException extends RuntimeException {
    private final int code;

    public RpcException(Integer code, String message) {
        super(message);
        this.code = code == null ? 0 : code;
    }

    public RpcException(Integer code, String message, Throwable cause) {
        super(message, cause);
        this.code = code == null ? 0 : code;
    }

    public int getCode() {
        return code;
    }
}
