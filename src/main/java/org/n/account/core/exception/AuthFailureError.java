package org.n.account.core.exception;

/** Thrown when a signed cookie or url cannot be built from the account. */
public class AuthFailureError extends Exception {
    public AuthFailureError(String message) {
        super(message);
    }
}
