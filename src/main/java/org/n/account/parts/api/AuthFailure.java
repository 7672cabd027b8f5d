package org.n.account.parts.api;

/** The account part's form of a signing failure. */
public class AuthFailure extends Exception {
    public AuthFailure(Throwable cause) {
        super(cause);
    }
}
