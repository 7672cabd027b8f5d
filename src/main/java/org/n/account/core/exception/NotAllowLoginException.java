package org.n.account.core.exception;

/** Thrown when a login type is not enabled for this app. */
public class NotAllowLoginException extends Exception {
    private final int loginType;

    public NotAllowLoginException(int loginType, String message) {
        super(message);
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
