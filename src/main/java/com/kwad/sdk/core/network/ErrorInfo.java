package com.kwad.sdk.core.network;

/** An error the SDK reports to the app: its code and message. */
public final class ErrorInfo {
    public static final ErrorInfo unknownError = new ErrorInfo(-1, "network error");
    public static final ErrorInfo timeoutError = new ErrorInfo(-2, "network timeout");
    public static final ErrorInfo DATA_EMPTY = new ErrorInfo(40003, "no ad");
    public static final ErrorInfo PARSE_ERROR = new ErrorInfo(40004, "response parse error");

    public final int errorCode;
    public final String msg;

    public ErrorInfo(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
