package app.account.sdk.core.model;

import app.sdk.account.core.data.MessageRecord;

/** The outcome of a launched login: the account record it signed in. */
public class AuthResult {
    public final int type;
    public final MessageRecord record;

    public AuthResult(int type, MessageRecord record) {
        this.type = type;
        this.record = record;
    }
}
