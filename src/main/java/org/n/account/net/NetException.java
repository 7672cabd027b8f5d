package org.n.account.net;

/** A failed account request: the server's error code (or a local one such as -4113, -4115) and message. */
public class NetException extends Exception {
    private final int errorCode;

    public NetException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
